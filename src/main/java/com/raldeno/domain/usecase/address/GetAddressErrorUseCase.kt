/*
 * Maps an address field's API name and a country code to the error message resource shown for that
 * field. A country-specific table is checked first, then a per-field table, and then a generic
 * formatted error, so every call returns an AddressError.
 */
package com.raldeno.domain.usecase.address

import com.raldeno.domain.R
import com.raldeno.domain.di.annotations.UseCaseComponent

import java.util.Locale

@UseCaseComponent
class GetAddressErrorUseCase() {

    /**
     * Both variants carry only a string resource id and differ only by subtype, which callers can
     * match on to choose how the message is rendered.
     */
    sealed class AddressError {
        data class Formatted(val resId: Int) : AddressError()
        data class Generic(val resId: Int) : AddressError()
    }

    /**
     * Keyed by lower-cased country code and then by field name; an entry here overrides
     * fieldErrors for that country only.
     */
    private val countryErrors: Map<String, Map<String, AddressError>> = mapOf(
        "ie" to mapOf(
            "ZipCode" to AddressError.Generic(R.string.address_line_hint_eir_code_error)
        )
    )

    /**
     * Most fields share the generic formatted error; ShortAddress is the only entry here with its
     * own Generic message.
     */
    private val fieldErrors = mapOf(
        "AddressLine1" to AddressError.Formatted(R.string.address_line_hint_generic_error),
        "AddressLine2" to AddressError.Formatted(R.string.address_line_hint_generic_error),
        "AddressLine3" to AddressError.Formatted(R.string.address_line_hint_generic_error),
        "City" to AddressError.Formatted(R.string.address_line_hint_generic_error),
        "Country" to AddressError.Formatted(R.string.address_line_hint_generic_error),
        "DDD" to AddressError.Formatted(R.string.address_line_hint_generic_error),
        "FirstName" to AddressError.Formatted(R.string.address_line_hint_generic_error),
        "LastName" to AddressError.Formatted(R.string.address_line_hint_generic_error),
        "Neighbourhood" to AddressError.Formatted(R.string.address_line_hint_generic_error),
        "Phone" to AddressError.Formatted(R.string.address_line_hint_generic_error),
        "State" to AddressError.Formatted(R.string.address_line_hint_generic_error),
        "VatNumber" to AddressError.Formatted(R.string.address_line_hint_generic_error),
        "ZipCode" to AddressError.Formatted(R.string.address_line_hint_generic_error),
        "CustomsClearanceCode" to AddressError.Formatted(R.string.address_line_hint_generic_error),
        "IdentityDocument" to AddressError.Formatted(R.string.address_line_hint_generic_error),
        "ShortAddress" to AddressError.Generic(R.string.address_line_hint_short_address_error),
        "Landmark" to AddressError.Formatted(R.string.address_line_hint_generic_error)
    )

    /**
     * Example: ("ZipCode", "IE") lowercases to "ie" and yields the Generic eir-code error.
     * ("ZipCode", "FR") finds no country map and falls back to the Formatted generic error, as
     * does an unknown field such as "Street". Only the country code is lowercased, using
     * Locale.ROOT so the result does not depend on the device locale; field names must match
     * exactly.
     */
    operator fun invoke(lineApiMapping: String, countryCode: String): AddressError {
        return countryErrors[countryCode.lowercase(Locale.ROOT)]?.get(lineApiMapping)
            ?: fieldErrors[lineApiMapping]
            ?: AddressError.Formatted(R.string.address_line_hint_generic_error)
    }
}
