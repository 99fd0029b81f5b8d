/*
 * Methods an address form screen implements to receive the address schema together with country,
 * city and state lists, a zip lookup result, the cities for a chosen state, an enable flag, and
 * request failures.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.sdk.models.addresses.AddressSchema;
import com.raldeno.sdk.models.geographic.City;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.sdk.models.geographic.State;
import com.raldeno.sdk.models.geographic.ZipAddress;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

public interface AddressFormCallback extends FFBaseCallback {
    void onAddressSchemaLoaded(AddressSchema schema, List<Country> countries, List<City> cities,
                               List<State> states, boolean sameAsExistingAddress);

    void onZipAddressLoaded(ZipAddress address);

    void setNRCEnable(boolean isEnable);

    void onCitiesFromStateLoaded(List<City> cities);

    void onFail(RequestError requestError);
}
