/*
 * Exposes the content API's default country properties lookup as a Single: the API instance builds
 * the call for the given order id, and RxUtils executes it and parses the result into
 * CountryProperty.
 */
package com.raldeno.checkout.data.api.rx;

import com.raldeno.contentapi.FFContentAPI;
import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Single;

public class CountryPropertiesRx {

    public static Single<CountryProperty> countryPropertyDefault(int orderId) {
        return RxUtils.executeCallToSingle(FFContentAPI.getInstance()
                                                 .getCountryPropertiesAPI()
                                                 .getDefaultCountryProperties(orderId), CountryProperty.class);
    }
}
