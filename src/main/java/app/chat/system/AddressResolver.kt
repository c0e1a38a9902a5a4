/*
 * Turns a map coordinate into a comma-separated address string. It reads the location repository's
 * cache first and falls back to the platform Geocoder, whose result is written back to the
 * repository. Callers choose which address fields appear, and in what order, by passing a field
 * list such as the two patterns here.
 */
package app.chat.system

import android.app.Application
import android.location.Geocoder
import app.chat.LocationRepository
import app.location.AddressField
import app.location.LocalizedLocationItem
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import java.util.Locale

class AddressResolver(
    private val context: Application,
    private val appExecutors: AppExecutors,
    private val locationRepository: LocationRepository
) {

    private val geocoder: Geocoder = Geocoder(context, Locale.getDefault())

    val fullPattern = listOf(
        AddressField.STREET, AddressField.CITY, AddressField.COUNTRY
    )

    val shortPattern = listOf(
        AddressField.STREET, AddressField.CITY
    )

    /**
     * A cached entry wins even when it lacks some pattern fields. Missing fields are dropped, so a
     * cache holding only CITY yields just the city, and a cache with no matching fields yields an
     * empty string rather than a Geocoder lookup.
     */
    fun formatAddress(
        location: LatLng, pattern: List<AddressField>
    ): String? {
        return locationRepository.getAddress(location)?.let { cachedValue ->
            pattern.mapNotNull { type -> cachedValue.addresses.find { it.type == type }?.item_name }
                .joinToString()
        } ?: getAddress(location, pattern)
    }

    private fun getAddress(
        location: LatLng, pattern: List<AddressField>
    ): String? {
        if (Geocoder.isPresent()) {
            try {
                val result = geocoder.getFromLocation(location.latitude, location.longitude, 1)

                if (result != null && result.isNotEmpty() && result[0] != null) {

                    // associate keeps the pattern order. With shortPattern, a thoroughfare of
                    // "Main St" and a null locality, this gives {STREET: "Main St"} and the method
                    // returns "Main St".
                    val address = pattern.associate {
                        it to when (it) {
                            AddressField.CITY -> result[0].locality
                            AddressField.STREET -> result[0].thoroughfare
                            AddressField.NUMBER -> result[0].subThoroughfare
                            AddressField.POSTAL_CODE -> result[0].postalCode
                            AddressField.COUNTRY -> result[0].countryName
                        }
                    }.filterValues { it != null }

                    val cache = address.filterValues { it != null }.map { entry ->
                        LocalizedLocationItem(
                            0L, location.latitude,
                            location.longitude,
                            entry.key,
                            entry.value!!
                        )
                    }
                    locationRepository.addLocation(location, cache)

                    return address.values.joinToString()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // A failed lookup passes null for this coordinate to the repository. An empty
                // result stores nothing and also returns null.
                locationRepository.addLocation(location, null)
            }
        }

        return null

    }
}
