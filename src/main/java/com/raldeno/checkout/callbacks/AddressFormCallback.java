/*
 * Contract for an address form. It is told when an address schema has loaded together with its
 * country, city and state lists and a clearedAddress flag, when the cities of a state arrive, when
 * an address is found from a zip code, when a request fails, and whether NRC can be chosen.
 */
package com.raldeno.checkout.callbacks;

import com.raldeno.sdk.models.addresses.AddressSchema;
import com.raldeno.sdk.models.geographic.City;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.sdk.models.geographic.State;
import com.raldeno.sdk.models.geographic.ZipAddress;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

public interface AddressFormCallback extends BaseCheckoutCallback {

    void onAddressSchemaLoaded(AddressSchema addressSchema,
                               List<Country> countryList,
                               List<City> cityList,
                               List<State> stateList,
                               boolean clearedAddress);

    void onCitiesFromStateLoaded(List<City> cities);

    void onZipAddressLoaded(ZipAddress newValue);

    void onFail(RequestError requestError);

    void setNRCEnable(boolean possibleToChooseNRC);
}
