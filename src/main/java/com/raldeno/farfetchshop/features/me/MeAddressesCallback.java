/*
 * Declares the callbacks an address book screen receives: the loaded address list, and the current
 * shipping, billing or combined shipping-and-billing address.
 */
package com.raldeno.farfetchshop.features.me;

import com.raldeno.sdk.models.addresses.FlatAddressDTO;

import java.util.List;

public interface MeAddressesCallback extends BaseAddressBookCallback {

    void addAddresses(List<FlatAddressDTO> addresses);

    void setCurrentShippingAddress(FlatAddressDTO address);

    void setCurrentBillingAddress(FlatAddressDTO address);

    void setCurrentShippingBillingAddress(FlatAddressDTO address);
}
