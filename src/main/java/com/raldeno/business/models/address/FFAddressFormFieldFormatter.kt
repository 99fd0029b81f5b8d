/*
 * Holds per-country input-format rules and looks one up by field type and country code. The lookup
 * scans Formatters.allCases and returns the first formatter whose type and country code both
 * match, or null if none does.
 */
package com.raldeno.business.models.address

data class FFAddressFormFieldFormatter(
    val countryCode: String,
    val type: String,
    val indexes: List<Int>,
    val regex: String
) {
    companion object {
        /**
         * Arguments come as type then country code, the reverse of the constructor order. For
         * example, ("ZipCode", "jp") returns zipCodeJapan, but "JP" returns null because matching
         * is case-sensitive.
         */
        fun addressFormFieldFormatter(type: String, countryCode: String): FFAddressFormFieldFormatter? {
            val formatters: List<FFAddressFormFieldFormatter> = Formatters.allCases
            for (formatter in formatters) {
                if (formatter.type == type && formatter.countryCode == countryCode) {
                    return formatter
                }
            }
            return null
        }

        object Formatters {

            val vatNumberBrazil: FFAddressFormFieldFormatter = FFAddressFormFieldFormatter(
                "br",
                "VatNumber",
                listOf(3, 6, 9),
                "^([0-9]{3}|[0-9]{3}|[0-9]{3}[0-9]{2})"
            )
            val zipCodeBrazil: FFAddressFormFieldFormatter = FFAddressFormFieldFormatter(
                "br",
                "ZipCode",
                listOf(5),
                "^([0-9]{5}|[0-9]{3})"
            )
            val zipCodeJapan: FFAddressFormFieldFormatter = FFAddressFormFieldFormatter(
                "jp",
                "ZipCode",
                listOf(3),
                "^([0-9]{3}|[0-9]{4})"
            )

            /**
             * This list is declared after the three formatters so they are initialised first;
             * moved above them, it would hold nulls.
             */
            val allCases: List<FFAddressFormFieldFormatter> = listOf(
                vatNumberBrazil,
                zipCodeBrazil,
                zipCodeJapan
            )
        }
    }
}
