/*
 * Compares a country code, ignoring case, with the Brazil or Japan alpha-2 code; null gives false.
 */
package com.raldeno.business.helpers

object CountryHelper {

    const val BR_ALPHA_2_CODE = "br"
    const val JP_ALPHA_2_CODE = "jp"

    fun isBrazil(countryCode: String?): Boolean =
        countryCode?.lowercase() == BR_ALPHA_2_CODE
    fun isJapan(countryCode: String?): Boolean =
        countryCode?.lowercase() == JP_ALPHA_2_CODE
}
