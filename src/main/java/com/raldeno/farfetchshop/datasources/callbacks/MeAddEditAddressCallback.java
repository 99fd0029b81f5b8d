/*
 * Extends the address book callback for an add or edit screen with update results carrying default
 * and selection flags, plus removal by id.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.sdk.models.addresses.FlatAddress;

public interface MeAddEditAddressCallback extends BaseAddressBookCallback {
    void onAddressUpdated(FlatAddress address, boolean isShippingDefault, boolean isBillingDefault, boolean isShippingSelect, boolean isBillingSelect);

    void onAddressRemoved(String addressId);
}
