/*
 * Resolves the hint string resource for an address line with the same lookup order as the error
 * use case: a country-specific table chosen by the lowercased country code, then the default
 * table, then -1.
 */
package com.raldeno.checkout.usecases.address

import com.raldeno.checkout.R

class GetCheckoutAddressHintUseCase {

    // Returns -1 when no hint exists for the line.
    operator fun invoke(
        lineApiMapping: String,
        countryCode: String
    ): Int = countryHints[countryCode.lowercase()]?.get(lineApiMapping)
        ?: defaultHints[lineApiMapping]
        ?: -1

    /**
     * "jp" replaces the hints for five lines with its own zip-based variants, and "ie" replaces
     * only ZipCode. For example, ("City", "JP") is missing from the jp map, so it falls through to
     * the default city hint. ("ZipCode", "ie") gives the Eircode hint.
     */
    private val countryHints: Map<String, Map<String, Int>> = mapOf(
        "jp" to mapOf(
            "AddressLine1" to R.string.ffcheckout_zip_address_line_hint_addressline1,
            "AddressLine2" to R.string.ffcheckout_zip_address_line_hint_addressline2,
            "Neighbourhood" to R.string.ffcheckout_zip_address_line_hint_neighbourhood,
            "Phone" to R.string.ffcheckout_zip_address_line_hint_phone,
            "State" to R.string.ffcheckout_zip_address_line_hint_state
        ),
        "ie" to mapOf(
            "ZipCode" to R.string.ffcheckout_address_line_hint_eir_code
        )
    )

    /**
     * A line name missing here and from its country's table makes invoke return -1, so a caller
     * must check for it before using the value as a resource id.
     */
    private val defaultHints: Map<String, Int> = mapOf(
        "AddressLine1" to R.string.ffcheckout_address_line_hint_addressline1,
        "AddressLine2" to R.string.ffcheckout_address_line_hint_addressline2,
        "AddressLine3" to R.string.ffcheckout_address_line_hint_addressline3,
        "City" to R.string.ffcheckout_address_line_hint_city,
        "Country" to R.string.ffcheckout_address_line_hint_country,
        "DDD" to R.string.ffcheckout_address_line_hint_ddd,
        "FirstName" to R.string.ffcheckout_address_line_hint_firstname,
        "LastName" to R.string.ffcheckout_address_line_hint_lastname,
        "Neighbourhood" to R.string.ffcheckout_address_line_hint_neighbourhood,
        "Phone" to R.string.ffcheckout_address_line_hint_phone,
        "State" to R.string.ffcheckout_address_line_hint_state,
        "VatNumber" to R.string.ffcheckout_address_line_hint_vatnumber,
        "ZipCode" to R.string.ffcheckout_address_line_hint_zipcode,
        "CustomsClearanceCode" to R.string.ffcheckout_address_line_hint_pccc,
        "IdentityDocument" to R.string.ffcheckout_address_line_hint_turkey_identity_document,
        "ShortAddress" to R.string.ffcheckout_address_line_hint_short_address,
        "Landmark" to R.string.ffcheckout_address_line_hint_landmark
    )
}
