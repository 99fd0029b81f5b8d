/*
 * Formats an address as Spanned text for display. An optional name line in a sans-serif span comes
 * first, then the address lines, zip code, city and country, one per line, skipping empty parts.
 */
package com.raldeno.farfetchshop.features.addresses

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TypefaceSpan
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO

object AddressesHelper {

    /**
     * The name line is added when either name part is non-empty, with a missing part written as
     * "", so a first name of X alone gives "X \n". The span covers indices 0 to the line's length,
     * which is the name line when the builder starts empty, as the default does.
     */
    @JvmOverloads
    fun addressWithBoldName(
        address: FlatAddressViewModelDTO,
        ssb: SpannableStringBuilder = SpannableStringBuilder()
    )
            : Spanned {

        if (!address.firstName.isNullOrEmpty() || !address.lastName.isNullOrEmpty()) {
            val str = "${address.firstName.orEmpty()} ${address.lastName.orEmpty()}\n"
            ssb.append(str)
            val typefaceSpan = TypefaceSpan("sans-serif")
            ssb.setSpan(
                typefaceSpan,
                0,
                str.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return addressToSpannedString(address, ssb)
    }

    private fun SpannableStringBuilder.appendLineIfNotEmpty(line: String?) {
        if (!line.isNullOrEmpty()) {
            append("\n" + line)
        }
    }


    /**
     * addressLine1 is appended with no leading newline, and each later non-empty part is prefixed
     * with one.
     */
    fun addressToSpannedString(
        address: FlatAddressViewModelDTO,
        stringBuilder: SpannableStringBuilder = SpannableStringBuilder()
    ): Spanned {
        address.addressLine1.let {
            if (!it.isNullOrEmpty())
                stringBuilder.append("" + it)
        }

        stringBuilder.appendLineIfNotEmpty(address.addressLine2)
        stringBuilder.appendLineIfNotEmpty(address.addressLine3)
        stringBuilder.appendLineIfNotEmpty(address.zipCode)
        stringBuilder.appendLineIfNotEmpty(address.city?.name)
        stringBuilder.appendLineIfNotEmpty(address.country?.name)
        return stringBuilder
    }

    fun addressesInfoToSpannedString(
        address: FlatAddressDTO
    )
            : Spanned {
        return addressWithBoldName(FlatAddressViewModelDTO(address))
    }
}
