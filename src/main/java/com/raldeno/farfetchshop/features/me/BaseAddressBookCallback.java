/*
 * Callback for an address-book screen, told which address was added and whether it became the
 * preferred shipping or billing address.
 */
package com.raldeno.farfetchshop.features.me;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.sdk.models.addresses.FlatAddressDTO;

public interface BaseAddressBookCallback extends FFBaseCallback {
	void onAddressAdded(FlatAddressDTO address, boolean preferredShippingAddress,
				boolean preferredBillingAddress);
}
