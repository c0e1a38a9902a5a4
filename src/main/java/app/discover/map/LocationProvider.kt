/*
 * Finds a fallback map position by detecting the device's country and returning the coordinates of
 * that country's capital from a bundled JSON asset. The country is tried from the configuration
 * locale, then the network country, then the SIM country, and each code is resolved through the
 * CountryCodePicker master list in the language chosen by `matchLanguage`. Gson parses the asset
 * into `Country` records, which are matched by country code. The result is null when no country is
 * detected or the asset has no entry for it.
 */
package app.discover.map

import com.hbb20.CCPCountry
import com.hbb20.CountryCodePicker

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.google.android.gms.maps.model.LatLng
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.util.Locale

class LocationProvider(private val context: Context) {

    /**
     * Gson fills these fields from the capitalized keys in the asset; the coordinates stay strings
     * until a matching country is found.
     */
    data class Country(
        @field:SerializedName("CountryName")
        private val countryName: String? = null,

        @field:SerializedName("CapitalName")
        private val capitalName: String? = null,

        @field:SerializedName("CapitalLatitude")
        val capitalLatitude: String? = null,

        @field:SerializedName("CapitalLongitude")
        val capitalLongitude: String? = null,

        @field:SerializedName("CountryCode")
        val countryCode: String? = null,

        @field:SerializedName("ContinentName")
        private val continentName: String? = null
    )

    // Detects the country from the locale, then the network, then the SIM,
    // and returns the coordinates of its capital.
    @Suppress("DEPRECATION")
    fun findCapitalLatLng(): LatLng? {

        val detectedCountry =
            try {
                // From N onward the first entry of the locale list is used; older versions read
                // the deprecated single locale.
                val locale: Locale? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    context.resources.configuration.locales[0]
                } else {
                    context.resources.configuration.locale
                }
                val localeCountry = locale?.country

                // An empty code or a thrown exception gives null here, which makes the elvis
                // operator fall through to the next source.
                if (localeCountry.isNullOrEmpty()) null
                else CCPCountry.getCountryForNameCodeFromLibraryMasterList(context, matchLanguage(), localeCountry)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
                ?: try {
                    val telephonyManager =
                        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    // This code can be empty when the device has no network service, which leads
                    // on to the SIM check.
                    val networkCountry = telephonyManager.networkCountryIso

                    if (networkCountry.isNullOrEmpty()) null
                    else CCPCountry.getCountryForNameCodeFromLibraryMasterList(context, matchLanguage(), networkCountry)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                ?: try {
                    val telephonyManager =
                        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    val simCountry = telephonyManager.simCountryIso

                    if (simCountry.isNullOrEmpty()) null
                    else CCPCountry.getCountryForNameCodeFromLibraryMasterList(context, matchLanguage(), simCountry)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                ?: return null

        /**
         * The asset is read and parsed again on every call.
         */
        val json = context.assets.open("country-capitals.json")
            .bufferedReader().use { it.readText() }

        val countries = GsonBuilder().create()
            .fromJson(json, Array<Country>::class.java)

        /**
         * The asset's `CountryCode` must equal the library's `nameCode` exactly. A missing
         * coordinate becomes 0.0, but a non-numeric one throws here, outside the try blocks.
         */
        return countries.firstOrNull { it.countryCode == detectedCountry.nameCode }?.let { cap ->
            LatLng(
                cap.capitalLatitude?.toDouble() ?: 0.0,
                cap.capitalLongitude?.toDouble() ?: 0.0
            )
        }
    }

    @Suppress("DEPRECATION")
    fun matchLanguage(): CountryCodePicker.Language {

        val currentLocale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            context.resources.configuration.locale
        }

        var bestMatch: CountryCodePicker.Language? = null

        // Languages are scanned in declaration order, and the first qualifying option wins;
        // English is returned when none qualifies.
        for (languageOption in CountryCodePicker.Language.values()) {

            if (languageOption.code.equals(currentLocale.language, ignoreCase = true)) {

                if (languageOption.country == null ||
                    languageOption.country.equals(currentLocale.country, ignoreCase = true)
                ) {
                    bestMatch = languageOption
                    break
                }

                // This check runs only after the country check failed, so an option whose country
                // differs from the locale's is still taken if its script is null or matches.
                if (languageOption.script == null ||
                    languageOption.script.equals(currentLocale.script, ignoreCase = true)
                ) {
                    bestMatch = languageOption
                    break
                }
            }
        }
        return bestMatch ?: CountryCodePicker.Language.ENGLISH
    }
}
