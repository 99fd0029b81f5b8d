package com.raldeno.farfetchshop.datasources;

import com.raldeno.farfetchshop.datasources.callbacks.BaseAddressCallback;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.toolkit.http.RequestError;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

/**
 * Datasource responsible for retrieving addresses and notifying associated activities
 */

public class AddressListDataSource extends BaseAddressDataSource<BaseAddressCallback> {

    /**
     * Check whether the flatFormat given is the current user's shipping address
     * @param address
     * @return true if the address is the user's shipping address or false if is not
     */
    public boolean isShippingAddress(FlatAddress address) {
        // Matches by id rather than object identity, so a re-fetched copy of the same address
        // still counts. With no shipping address set, the result is false.
        return CheckoutManager.getInstance().getShippingAddress() != null &&
                CheckoutManager.getInstance().getShippingAddress().getId().equals(address.getId());
    }

    /**
     * Check whether the flatFormat given is the current user's billing address
     * @param address
     * @return true if the address is the user's billing address or false if is not
     */
    public boolean isBillingAddress(FlatAddress address) {
        // Same id comparison as isShippingAddress. With no billing address set, the result is
        // false.
        return CheckoutManager.getInstance().getBillingAddress() != null &&
                CheckoutManager.getInstance().getBillingAddress().getId().equals(address.getId());
    }

    /**
     * Checks if a a address country is supported
     * @param address The address to check
     * @return a boolean indicating if the country of the given address is supported or not
     */
    public boolean isCountrySupported(FlatAddress address) {
        // Expects the address to have a country set.
        return CountryManager.getInstance().isCountrySupported(address.getCountry().getId());
    }

    /**
     * Selects the shipping address
     *
     * @param address The shipping address
     */
    public void selectShippingAddress(FlatAddress address) {
        selectAddress(address, true, false);
    }

    /**
     * Selects the billing address
     *
     * @param address The billing address
     */
    public void selectBillingAddress(FlatAddress address) {
        selectAddress(address, false, true);
    }

    /**
     * Makes a service call that checks delivery availability of the address and then notifies the callback.
     * @param address The address which must be checked for the availability of the delivery
     */
    public void updateDefaultAddress(final FlatAddress address) {

        // Without a callback, no availability request is made at all.
        if (mUICallback != null) {

            CheckoutManager.getInstance().checkDeliveryAvailability(address)
                    .done(new DoneCallback<Boolean>() {
                        @Override
                        public void onDone(Boolean isSupported) {

                            // The callback is checked again because it may be cleared while the
                            // request is in flight. A null result is dropped.
                            if (mUICallback != null && isSupported != null) {
                                mUICallback.onAddressSupportChecked(address, isSupported);
                            }
                        }
                    })
                    .fail(new FailCallback<RequestError>() {
                        // Failures are swallowed: the callback is not notified.
                        @Override
                        public void onFail(RequestError err) {

                        }
                    });
        }
    }
}
