/*
 * Base contract for address book screens: reports an added address with its shipping and billing
 * default flags.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.sdk.models.addresses.FlatAddress;

/**
 * BaseAddressBookCallback
 */

public interface BaseAddressBookCallback extends FFBaseCallback {
    void onAddressAdded(FlatAddress address, boolean isShippingDefault, boolean isBillingDefault);
}
