/*
 * Reduces an Address to the id, name, phone number and one-line address that a gift reward claim
 * carries in a Parcelable.
 */
package com.raldeno.loyaltyslice.models.taskcenter

import android.os.Parcelable
import com.raldeno.appservice.address.Address
import kotlinx.parcelize.Parcelize

/** The address a gift reward is sent to. */
@Parcelize
data class TaskCenterAddressModel(
    val id: String?,
    val name: String,
    val phoneNumber: String?,
    val fullAddress: String,
) : Parcelable {
    companion object {
        /**
         * Null name parts are dropped and the rest joined with a space. Null or blank address
         * parts are dropped too: state "A", city null and addressLine1 "B" give "A B".
         */
        fun from(address: Address) = TaskCenterAddressModel(
            id = address.id,
            name = listOfNotNull(address.firstName, address.lastName).joinToString(" "),
            phoneNumber = address.phoneNumber,
            fullAddress = listOfNotNull(
                address.state?.name, address.city?.name, address.district,
                address.addressLine1, address.addressLine2, address.addressLine3
            ).filter { it.isNotBlank() }.joinToString(" "),
        )
    }
}
