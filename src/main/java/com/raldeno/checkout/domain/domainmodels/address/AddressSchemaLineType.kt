/*
 * Lists the kinds of input an address schema field can be.
 */
package com.raldeno.checkout.domain.domainmodels.address

enum class AddressSchemaLineType {
    FREE_TEXT,

    VALUES_SET,

    NUMBER,

    PHONE_NUMBER,

    SEARCHABLE_ZIP_CODE;

    companion object {
        private val map = AddressSchemaLineType.entries.associateBy(AddressSchemaLineType::name)
        /**
         * Looks up by exact, case-sensitive constant name, so any unknown string gives null.
         */
        fun fromValue(value: String) = map[value]
    }
}
