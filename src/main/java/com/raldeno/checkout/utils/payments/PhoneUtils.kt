package com.raldeno.checkout.utils.payments

import com.raldeno.checkout.data.LocalizationData
import com.raldeno.checkout.utils.ContextProvider
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

object PhoneUtils {

    /**
     * The calling code, e.g. "44", of the checkout country; empty for any other country or
     * before the app context is known.
     */
    @JvmStatic
    fun getCallingCodeForCountryId(countryId: Int): String {
        val localization = LocalizationData.getInstance()
        val context = ContextProvider.appContext ?: return ""
        if (countryId != localization.countryId) return ""
        val code = PhoneNumberUtil.createInstance(context)
            .getCountryCodeForRegion(localization.countryCode?.uppercase())
        return if (code == 0) "" else code.toString()
    }
}
