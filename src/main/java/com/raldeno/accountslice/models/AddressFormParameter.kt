package com.raldeno.accountslice.models

import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.appservice.address.Address
import com.raldeno.appservice.geography.Country
import com.raldeno.pandakit.navigations.AddressParameter

/** Opens the address form to add an address or to modify [address]. */
data class AddressFormParameter(
    val mode: Mode,
    val addressParameter: FormParameter,
    val address: Address? = null,
) : Parameterized {
    enum class Mode { ADD, MODIFY }

    /**
     * What the form is for: its [title], where it was opened from, a [country] to start with, and
     * the destination [targetId] the saved address is sent back to.
     */
    data class FormParameter(
        val title: String,
        val sourceType: AddressParameter.SourceType,
        val addressId: Int? = null,
        val country: Country? = null,
        val targetId: Int? = null,
    )
}
