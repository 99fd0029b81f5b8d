/*
 * Formats addresses into text for display. There are three formatters. Two put each non-empty part
 * on its own line. One joins non-blank parts on a single line with commas, and can leave out the
 * state. Two small checks tell whether an address is Italian and whether it carries a VAT number.
 */
package com.raldeno.checkout.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TypefaceSpan

import com.raldeno.checkout.data.LocalizationData
import com.raldeno.sdk.models.addresses.FlatAddress
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import com.raldeno.sdk.models.addresses.FlatAddressViewModel
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO

object AddressesHelper {

    /** The name line (sans-serif when [addApplyStyle]), then each non-empty address part on its own line. */
    @JvmStatic
    @JvmOverloads
    fun addressesInfoToSpannedString(address: FlatAddress, addApplyStyle: Boolean = true): Spanned {
        val viewModel = FlatAddressViewModel(address)
        val name = "${viewModel.firstName} ${viewModel.lastName}"
        // For a first name "Ana" and last name "Ruiz" the text starts "Ana Ruiz\n".
        val result = SpannableStringBuilder(name).append("\n")
        if (addApplyStyle) {
            // The span covers the name characters only, from 0 to name.length, not the newline
            // after them.
            result.setSpan(TypefaceSpan("sans-serif"), 0, name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        listOf(
            viewModel.addressLine1, viewModel.addressLine2, viewModel.addressLine3, viewModel.zipCode,
            viewModel.city?.name, viewModel.country?.name,
        ).filterNot { it.isNullOrEmpty() }.joinTo(result, "\n")
        return result
    }

    /**
     * Returns a plain String, not a Spanned. Every part after addressLine1 is prefixed with a
     * newline, so the text begins with a newline whenever addressLine1 is empty and a later part
     * is present.
     */
    @JvmStatic
    fun addressToSpannedString(address: FlatAddressViewModelDTO): String {
        val result = StringBuilder()

        if (!TextUtils.isEmpty(address.addressLine1)) {
            result.append(address.addressLine1)
        }

        if (address.addressLine2 != null && !TextUtils.isEmpty(address.addressLine2)) {
            result.append("\n").append(address.addressLine2)
        }

        if (address.addressLine3 != null && !TextUtils.isEmpty(address.addressLine3)) {
            result.append("\n").append(address.addressLine3)
        }

        if (!TextUtils.isEmpty(address.zipCode)) {
            result.append("\n").append(address.zipCode)
        }

        // For city and country a null object and an empty name are both skipped.
        val markupCity = address.city
        markupCity?.run {
            if (!TextUtils.isEmpty(name)) {
                result.append("\n").append(name)
            }
        }

        val country = address.country
        country?.run {
            if (!TextUtils.isEmpty(name)) {
                result.append("\n").append(name)
            }
        }

        return result.toString()
    }

    /**
     * Wraps the DTO in FlatAddressViewModelDTO, then builds the same newline-separated text as
     * addressToSpannedString.
     */
    @JvmStatic
    fun createAddressDescription(address: FlatAddressDTO): String {
        val addressViewModel = FlatAddressViewModelDTO(address)
        val result = StringBuilder()

        if (!TextUtils.isEmpty(addressViewModel.addressLine1)) {
            result.append(addressViewModel.addressLine1)
        }

        if (addressViewModel.addressLine2 != null && !TextUtils.isEmpty(addressViewModel.addressLine2)) {
            result.append("\n").append(addressViewModel.addressLine2)
        }

        if (addressViewModel.addressLine3 != null && !TextUtils.isEmpty(addressViewModel.addressLine3)) {
            result.append("\n").append(addressViewModel.addressLine3)
        }

        if (!TextUtils.isEmpty(addressViewModel.zipCode)) {
            result.append("\n").append(addressViewModel.zipCode)
        }

        val markupCity = addressViewModel.city
        markupCity?.run {
            if (!TextUtils.isEmpty(name)) {
                result.append("\n").append(name)
            }
        }

        val country = addressViewModel.country
        country?.run {
            if (!TextUtils.isEmpty(name)) {
                result.append("\n").append(name)
            }
        }

        return result.toString()
    }

    /**
     * Produces one comma-separated line. Whitespace-only parts count as blank and are skipped
     * here, while the newline formatters only skip empty ones. Example: "Main St 5", zip "12345",
     * city "Springfield", country "US" give "Main St 5, 12345, Springfield, US".
     */
    @JvmStatic
    fun flatAddressToString(address: FlatAddressViewModelDTO, showState: Boolean): String {
        return StringBuilder().apply {
            address.addressLine1?.takeUnless { it.isBlank() }?.run {
                append(address.addressLine1)
            }

            // The separator depends on whether the builder already holds text
            address.addressLine2?.takeUnless { it.isBlank() }?.run {
                // Only addressLine2 is trimmed before it is appended.
                append(if (this@apply.isNotEmpty()) ", " else "")
                    .append(address.addressLine2?.trim())
            }

            address.addressLine3?.takeUnless { it.isBlank() }?.run {
                append(if (this@apply.isNotEmpty()) ", " else "")
                append(address.addressLine3)
            }

            // From zip code on, ", " is always written first, so with no address lines the text
            // begins with ", ".
            address.zipCode?.takeUnless { it.isBlank() }?.apply {
                append(", ").append(address.zipCode)
            }

            address.neighbourhood?.takeUnless { it.isBlank() }?.apply {
                append(", ").append(address.neighbourhood)
            }

            address.city?.takeUnless { it.name.isBlank() }?.apply {
                append(", ").append(name)
            }

            val state = address.state
            // State is added only when showState is true and the state exists with a non-blank
            // name.
            if (showState && state != null) {
                state.takeUnless { it.name.isBlank() }?.apply {
                    append(", ").append(name)
                }
            }

            address.country?.takeUnless { it.name.isBlank() }?.apply {
                append(", ").append(name)
            }
        }.toString()
    }

    /** Whether the address is in Italy; false for a null address or country. */
    @JvmStatic
    fun isItalianAddress(address: FlatAddressViewModel?): Boolean =
        address?.country?.let { LocalizationData.getInstance().isItaly(it.alpha2Code) } ?: false

    /** Whether the address carries the VAT number Italian billing requires. */
    @JvmStatic
    fun isItalianVatValid(address: FlatAddressViewModel?): Boolean = !address?.vatNumber.isNullOrEmpty()
}
