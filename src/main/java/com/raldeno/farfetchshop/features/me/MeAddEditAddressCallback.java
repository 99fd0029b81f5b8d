/*
 * Adds update and removal events to the address-book callback. Updates carry both the old and the
 * new preferred flags, so a change such as shipping going from true to false can be seen.
 */
package com.raldeno.farfetchshop.features.me;

import com.raldeno.sdk.models.addresses.FlatAddressDTO;

public interface MeAddEditAddressCallback extends BaseAddressBookCallback {
	void onAddressUpdated(FlatAddressDTO address, boolean preferredShippingAddress,
	                      boolean preferredBillingAddress, boolean oldIsPreferredShipping,
	                      boolean oldIsPreferredBilling);

	void onAddressRemoved(String addressIdRemoved);
}
