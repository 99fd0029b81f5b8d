/*
 * Applies a result from the add/edit address screen to the addresses list. It reads the parceled
 * AddressBundle, then adds, updates or deletes the address in the fragment's adapter according to
 * the bundle's operation type.
 */
package com.raldeno.farfetchshop.features.me

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentResultListener
import com.raldeno.farfetchshop.features.me.address.AddressBundle
import com.raldeno.farfetchshop.features.me.address.AddressOperationType

/**
 * Applies the [AddressBundle] the add/edit address screen posts under
 * [MeAddressesFragment.EDIT_REQUEST_KEY] to the address list.
 */
class EditAddressResultListener(private val fragment: MeAddressesFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A result with no AddressBundle under the key is ignored.
        val bundle = BundleCompat.getParcelable(result, MeAddressesFragment.ADDRESS_BUNDLE, AddressBundle::class.java)
            ?: return
        // Without an adapter there is no list to change, so the result is dropped.
        val adapter = fragment.addressAdapter ?: return
        when (bundle.operationType) {
            // ADD and EDIT do nothing when the bundle carries no address.
            AddressOperationType.ADD -> bundle.address?.let {
                adapter.addAddress(it, bundle.isPreferredShippingAddress, bundle.isPreferredBillingAddress)
                // After an add, the fragment receives the adapter's full item list, not only the
                // new address.
                fragment.addAddresses(adapter.items)
            }
            AddressOperationType.EDIT -> bundle.address?.let {
                adapter.updateAddress(
                    it,
                    bundle.isPreferredShippingAddress,
                    bundle.isPreferredBillingAddress,
                    bundle.wasPreferredShippingAddress,
                    bundle.wasPreferredBillingAddress
                )
            }
            AddressOperationType.REMOVE -> {
                adapter.deleteAddress(bundle.addressId)
                // When the removal empties the list, the form is reset.
                if (adapter.itemListCount == 0) fragment.resetAddressForm()
            }
        }
    }
}
