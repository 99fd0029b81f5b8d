/*
 * Callback for address steps: the address flow succeeded, an address passed 90MD validation, a
 * country's currency info loaded, or a child needs a retry.
 */
package com.raldeno.checkout.callbacks;

import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.geographic.Country;

public interface BaseAddressCallback extends BaseCheckoutCallback {
    void onAddressFlowSuccessful();

    void onAddress90MDValidated(FlatAddress address, boolean clearGastosOrderNumber);

    void currencyInfoForCountryLoaded(Country country);

    void manageChildRetry();
}
