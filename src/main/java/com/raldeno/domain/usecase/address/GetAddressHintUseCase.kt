/*
 * Picks the string resource id of the input hint for an address field from its API name and a
 * country code. Overrides for "jp" and "ie" are tried before the per-field table, and -1 is
 * returned when neither table knows the field.
 */
package com.raldeno.domain.usecase.address

import com.raldeno.domain.R
import com.raldeno.domain.di.annotations.UseCaseComponent

import java.util.Locale

@UseCaseComponent
class GetAddressHintUseCase() {

    /**
     * Keyed by lower-cased country code. A field missing from a country's map still falls through
     * to fieldHints, so "jp" with "City" gets the default city hint.
     */
    private val countryHints = mapOf(
        "jp" to mapOf(
            "AddressLine1" to R.string.zip_address_line_hint_addressline1,
            "AddressLine2" to R.string.zip_address_line_hint_addressline2,
            "Neighbourhood" to R.string.zip_address_line_hint_neighbourhood,
            "Phone" to R.string.zip_address_line_hint_phone,
            "State" to R.string.zip_address_line_hint_state
        ),
        "ie" to mapOf(
            "ZipCode" to R.string.address_line_hint_eir_code
        )
    )

    /**
     * Default hint for each known field name; keys must match exactly, with the same case as the
     * API mapping.
     */
    private val fieldHints = mapOf(
        "AddressLine1" to R.string.address_line_hint_addressline1,
        "AddressLine2" to R.string.address_line_hint_addressline2,
        "AddressLine3" to R.string.address_line_hint_addressline3,
        "City" to R.string.address_line_hint_city,
        "Country" to R.string.address_line_hint_country,
        "DDD" to R.string.address_line_hint_ddd,
        "FirstName" to R.string.address_line_hint_firstname,
        "LastName" to R.string.address_line_hint_lastname,
        "Neighbourhood" to R.string.address_line_hint_neighbourhood,
        "Phone" to R.string.address_line_hint_phone,
        "State" to R.string.address_line_hint_state,
        "VatNumber" to R.string.address_line_hint_vat_number,
        "ZipCode" to R.string.address_line_hint_zipcode,
        "CustomsClearanceCode" to R.string.address_line_hint_pccc,
        "IdentityDocument" to R.string.address_line_hint_turkey_identity_document,
        "ShortAddress" to R.string.address_line_hint_short_address,
        "Landmark" to R.string.address_line_hint_landmark
    )

    /**
     * Example: ("Phone", "JP") gives the zip-address phone hint, ("Phone", "DE") gives the default
     * phone hint, and ("Street", any country) gives -1. The -1 marks that no hint was found, not a
     * resource id.
     */
    operator fun invoke(lineApiMapping: String, countryCode: String): Int {
        return countryHints[countryCode.lowercase(Locale.ROOT)]?.get(lineApiMapping)
            ?: fieldHints[lineApiMapping]
            ?: -1
    }
}
