/*
 * Parcelable value that passes an address-screen operation between Android components: either a
 * full address or only its id, the operation type, and the preferred shipping and billing flags
 * both as they are now and as they were.
 */
package com.raldeno.farfetchshop.features.me.address

import android.os.Parcelable
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddressBundle(
    val address: FlatAddressDTO? = null,
    val operationType: AddressOperationType,
    val isPreferredShippingAddress: Boolean = false,
    val isPreferredBillingAddress: Boolean = false,
    val wasPreferredShippingAddress: Boolean = false,
    val wasPreferredBillingAddress: Boolean = false,
    val addressId: String? = null,
) : Parcelable {

    /**
     * Leaves both "was preferred" flags false and addressId null, so only the current preference
     * is carried.
     */
    constructor(
        address: FlatAddressDTO,
        operationType: AddressOperationType,
        isPreferredShippingAddress: Boolean = false,
        isPreferredBillingAddress: Boolean = false,
    ) : this(address, operationType, isPreferredShippingAddress, isPreferredBillingAddress, false, false)

    /**
     * A full address with both flag pairs; addressId stays null because the address itself is
     * present.
     */
    constructor(
        address: FlatAddressDTO,
        operationType: AddressOperationType,
        isPreferredShippingAddress: Boolean,
        isPreferredBillingAddress: Boolean,
        wasPreferredShippingAddress: Boolean,
        wasPreferredBillingAddress: Boolean,
    ) : this(
        address,
        operationType,
        isPreferredShippingAddress,
        isPreferredBillingAddress,
        wasPreferredShippingAddress,
        wasPreferredBillingAddress,
        null
    )

    /**
     * Id-only form: address is null and all four flags keep their false defaults.
     */
    constructor(addressId: String, operationType: AddressOperationType) : this(address = null, operationType = operationType, addressId = addressId)

}
