/*
 * While cselectedCCPCountry is set, both getters report its codes. Otherwise they defer to the
 * superclass.
 */
package com.prirorio.messenger.ui.login.country_code

import android.content.Context
import android.util.AttributeSet
import java.util.Locale
import com.hbb20.CCPCountry as a
import com.hbb20.CountryCodePicker as l

class CustomCountryCodePicker(context: Context, attrs: AttributeSet) : l(context, attrs) {

    internal var cselectedCCPCountry: a? = null

    override fun getSelectedCountryCode(): String =
        cselectedCCPCountry?.let { country ->
            country.phoneCode
        } ?: super.getSelectedCountryCode()

    /**
     * The code is upper-cased in the default locale, and a null nameCode also falls back to super.
     */
    override fun getSelectedCountryNameCode(): String =
        cselectedCCPCountry?.let { country ->
            country.nameCode?.toUpperCase(Locale.getDefault())
        } ?: super.getSelectedCountryNameCode()
}
