/*
 * Formats address input by inserting separators at positions supplied by a formatter looked up per
 * field type and country. It covers Brazilian tax numbers and Brazilian and Japanese postal codes.
 * Each public entry point maps null to an empty string and delegates to applyFieldMask.
 * applyFieldMask strips existing dots and hyphens first, so text that is already masked is
 * reformatted from its bare digits.
 */
package com.raldeno.business.addresses.fieldrules

import com.raldeno.business.models.address.FFAddressFormFieldFormatter

class FFAddressFormFieldMask {

    companion object {

        private fun applyFieldMask(
            inputValue: String,
            type: String,
            countryCode: String
        ): String {
            // Stripping happens before the formatter lookup, but when the lookup finds nothing,
            // the unstripped input is returned.
            val originalValue = inputValue
                .replace(".", "")
                .replace("-", "")
            val formatter = FFAddressFormFieldFormatter
                .addressFormFieldFormatter(type, countryCode)
                ?: return inputValue
            if (formatter.countryCode.equals("br")) {
                if (formatter.type.equals("VatNumber")) {
                    val characters: MutableList<Char> = originalValue.toMutableList()
                    if ((characters.lastOrNull() == '.') || (characters.lastOrNull() == '-')) {
                        characters.removeAt(characters.size - 1)
                        return characters.joinToString("")
                    }
                    var insertedCharacters = 0
                    // Indexes are positions in the bare string, and insertedCharacters shifts each
                    // one past separators already added. The last index gets '-' and earlier ones
                    // get '.'. If the indexes were 3, 6 and 9, then 12345678901 would become
                    // 123.456.789-01.
                    for (index in formatter.indexes) {
                        // A separator is added only when characters follow its position. With
                        // indexes 3, 6 and 9, partial input 1234 becomes 123.4 while the user is
                        // still typing.
                        if (index < characters.size - insertedCharacters) {
                            if (index == formatter.indexes.last()) {
                                characters.add(index + insertedCharacters, '-')
                            } else {
                                characters.add(index + insertedCharacters, '.')
                            }
                            insertedCharacters += 1
                        }
                    }
                    return characters.joinToString("")
                } else if (formatter.type.equals("ZipCode")) {
                    return formatZipCode(originalValue, formatter)
                }
            } else if (formatter.countryCode.equals("jp")) {
                if (formatter.type.equals("ZipCode")) {
                    return formatZipCode(originalValue, formatter)
                }
            }
            // A country and type pair that has a formatter but no branch here gets the stripped
            // value back.
            return originalValue
        }

        private fun formatZipCode(
            originalValue: String,
            formatter: FFAddressFormFieldFormatter
        ): String {
            val characters: MutableList<Char> = originalValue.toCharArray().toMutableList()
            // A trailing non-digit is dropped, and the rest is returned without any separators.
            if (characters.lastOrNull()?.isDigit() == false) {
                characters.removeAt(characters.size - 1)
                return characters.joinToString("")
            }
            var insertedCharacters = 0
            // Only the final index inserts '-'. Each earlier index that fits still adds one to
            // insertedCharacters, which moves the hyphen right by that count. With the single
            // index 5, 12345678 becomes 12345-678.
            for (index in formatter.indexes) {
                if (index < characters.size - insertedCharacters) {
                    if (index == formatter.indexes.last()) {
                        characters.add(index + insertedCharacters, '-')
                    }
                    insertedCharacters += 1
                }
            }
            return characters.joinToString("")
        }

        fun applyVatNumberBrazilMask(
            value: String?
        ): String =
            value?.let {
                // Null becomes an empty string. Otherwise the Brazilian tax number formatter is
                // applied.
                applyFieldMask(
                    it,
                    "VatNumber",
                    "br"
                )
            } ?: ""

        fun applyZipCodeBrazilMask(
            value: String?
        ): String =
            value?.let {
                applyFieldMask(
                    it,
                    "ZipCode",
                    "br"
                )
            } ?: ""

        fun applyZipCodeJapanMask(
            value: String?
        ): String =
            value?.let {
                applyFieldMask(
                    it,
                    "ZipCode",
                    "jp"
                )
            } ?: ""
    }
}
