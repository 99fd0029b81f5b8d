/*
 * Routes each address modification from an Rx stream to the addresses fragment. The modification
 * type picks the fragment setter to call, so the list marks that address as the default shipping
 * address, the default billing address or both, and the consumer keeps no state of its own.
 */
package com.raldeno.farfetchshop.features.me

import com.raldeno.sdk.models.addresses.FlatAddressDTO
import io.reactivex.rxjava3.functions.Consumer

/** Marks the default shipping and/or billing address announced by [AddressEmitter] in the list. */
class AddressEmitterConsumer(
    private val fragment: MeAddressesFragment
) : Consumer<Pair<AddressEmitter.AddrModificationType, FlatAddressDTO>> {
    override fun accept(modification: Pair<AddressEmitter.AddrModificationType, FlatAddressDTO>) {
        val (type, address) = modification
        when (type) {
            AddressEmitter.AddrModificationType.SHIPPING -> fragment.setCurrentShippingAddress(address)
            AddressEmitter.AddrModificationType.BILLING -> fragment.setCurrentBillingAddress(address)
            AddressEmitter.AddrModificationType.BOTH -> fragment.setCurrentShippingBillingAddress(address)
        }
    }
}
