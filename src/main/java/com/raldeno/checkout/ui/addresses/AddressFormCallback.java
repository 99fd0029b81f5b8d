/*
 * Receives the results of the address form's asynchronous loads: the sorted schema with its
 * country, city and state lists, a state's cities, a zip lookup, request failures, and whether the
 * NRC field should be enabled.
 */
package com.raldeno.checkout.ui.addresses;

import com.raldeno.checkout.ui.base.BaseCheckoutCallback;
import com.raldeno.sdk.models.addresses.AddressSchema;
import com.raldeno.sdk.models.geographic.City;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.sdk.models.geographic.State;
import com.raldeno.sdk.models.geographic.ZipAddress;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

/**
 * An interface used to communicate Address Form with other entities that need to know about its events.
 */
public interface AddressFormCallback extends BaseCheckoutCallback {

    void onAddressSchemaLoaded(AddressSchema addressSchema, List<Country> countries, List<City> cities,
                               List<State> states, boolean nrcState);

    /**
     * Receives null when the state's cities could not be loaded.
     */
    void onCitiesFromStateLoaded(List<City> cities);

    void onZipAddressLoaded(ZipAddress zipAddress);

    void onFail(RequestError e);

    void setNRCEnable(boolean checked);
}
