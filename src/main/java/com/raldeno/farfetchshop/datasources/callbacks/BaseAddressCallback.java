package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.geographic.Country;

public interface BaseAddressCallback extends FFBaseCallback {
    /**
     * Signals that the whole address flow finished successfully.
     */
    void onAddressFlowSuccessful();

    /**
     * Delivers the country whose currency information was loaded.
     */
    void currencyInfoForCountryLoaded(Country country);

    void onAddress90MDValidated(FlatAddress oldAddress, boolean propagateOnExistingAddress);

    /** Reports whether the shop delivers to the address; optional for screens that don't list addresses. */
    default void onAddressSupportChecked(FlatAddress address, Boolean isSupported) {
    }
}
