/*
 * Extends the address book callback for the address list screen: receives the address list and the
 * current billing, shipping, or combined shipping-and-billing address.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.sdk.models.addresses.FlatAddress;

import java.util.List;

public interface MeAddressesCallback extends BaseAddressBookCallback {

    void addAddresses(List<FlatAddress> addresses);

    void setCurrentBillingAddress(FlatAddress currentBillingAddress);

    void setCurrentShippingAddress(FlatAddress currentShippingAddress);

    void setCurrentShippingBillingAddress(FlatAddress currentShippingBillingAddress);
}
