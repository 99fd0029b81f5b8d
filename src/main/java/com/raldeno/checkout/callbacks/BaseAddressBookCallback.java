/*
 * Callback told when an address was added, with flags that mark it for billing, for shipping or
 * for both.
 */
package com.raldeno.checkout.callbacks;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.sdk.models.addresses.FlatAddress;

public interface BaseAddressBookCallback extends FFBaseCallback {
    void onAddressAdded(FlatAddress address, boolean isBilling, boolean isShipping);
}
