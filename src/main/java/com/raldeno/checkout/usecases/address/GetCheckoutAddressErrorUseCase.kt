/*
 * Maps an address line's API name and a country code to the string resource of the error to show,
 * wrapped as Generic or Formatted. A country-specific override is tried first, then the per-line
 * defaults, and finally a Formatted generic error, so a value is always returned.
 */
package com.raldeno.checkout.usecases.address

import androidx.annotation.StringRes
import com.raldeno.checkout.R

class GetCheckoutAddressErrorUseCase {

    /**
     * Only the country code is lowercased; the line name must match exactly. For example,
     * ("ZipCode", "IE") finds "ie" and returns the Generic Eircode error. ("ZipCode", "PT") has no
     * override and gets the default Formatted error. An unknown line such as "Foo" reaches the
     * final Formatted fallback.
     */
    operator fun invoke(
        lineApiMapping: String,
        countryCode: String
    ): CheckoutAddressError =
        countryErrorOverrides[countryCode.lowercase()]?.get(lineApiMapping)
            ?: defaultErrors[lineApiMapping]
            ?: CheckoutAddressError.Formatted(R.string.ffcheckout_address_line_generic_error)

    /**
     * Keyed first by lowercase country code, then by line name. A country listed here with a line
     * it doesn't override still falls through to defaultErrors.
     */
    private val countryErrorOverrides: Map<String, Map<String, CheckoutAddressError.Generic>> = mapOf(
        "ie" to mapOf(
            "ZipCode" to CheckoutAddressError.Generic(R.string.ffcheckout_address_line_hint_eir_code_error)
        )
    )

    /**
     * Every entry uses the same generic resource as Formatted except ShortAddress, which is
     * Generic with its own message. This means a listed line and an unlisted line give the same
     * result, apart from ShortAddress.
     */
    private val defaultErrors: Map<String, CheckoutAddressError> = mapOf(
        "AddressLine1" to CheckoutAddressError.Formatted(R.string.ffcheckout_address_line_generic_error),
        "AddressLine2" to CheckoutAddressError.Formatted(R.string.ffcheckout_address_line_generic_error),
        "AddressLine3" to CheckoutAddressError.Formatted(R.string.ffcheckout_address_line_generic_error),
        "City" to CheckoutAddressError.Formatted(R.string.ffcheckout_address_line_generic_error),
        "Country" to CheckoutAddressError.Formatted(R.string.ffcheckout_address_line_generic_error),
        "DDD" to CheckoutAddressError.Formatted(R.string.ffcheckout_address_line_generic_error),
        "FirstName" to CheckoutAddressError.Formatted(R.string.ffcheckout_address_line_generic_error),
        "LastName" to CheckoutAddressError.Formatted(R.string.ffcheckout_address_line_generic_error),
        "Neighbourhood" to CheckoutAddressError.Formatted(R.string.ffcheckout_address_line_generic_error),
        "Phone" to CheckoutAddressError.Formatted(R.string.ffcheckout_address_line_generic_error),
        "State" to CheckoutAddressError.Formatted(R.string.ffcheckout_address_line_generic_error),
        "VatNumber" to CheckoutAddressError.Formatted(R.string.ffcheckout_address_line_generic_error),
        "ZipCode" to CheckoutAddressError.Formatted(R.string.ffcheckout_address_line_generic_error),
        "CustomsClearanceCode" to CheckoutAddressError.Formatted(R.string.ffcheckout_address_line_generic_error),
        "IdentityDocument" to CheckoutAddressError.Formatted(R.string.ffcheckout_address_line_generic_error),
        "ShortAddress" to CheckoutAddressError.Generic(R.string.ffcheckout_address_line_hint_short_address_error),
        "Landmark" to CheckoutAddressError.Formatted(R.string.ffcheckout_address_line_generic_error),
    )

    /**
     * Both variants hold only a string resource id, and as data classes they compare by that id
     * and by their type.
     */
    sealed class CheckoutAddressError {
        data class Generic(@StringRes val resId: Int) : CheckoutAddressError()
        data class Formatted(@StringRes val resId: Int) : CheckoutAddressError()
    }
}
