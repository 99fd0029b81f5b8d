/*
 * Fetches the default country properties for a country id as a Single that emits one
 * CountryProperty or an error.
 */
package com.raldeno.checkout.rx;

import com.raldeno.contentapi.FFContentAPI;
import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Single;

public class CountryPropertiesRx {
    public static Single<CountryProperty> countryPropertyDefault(int countryId) {
        return RxUtils.executeCallToSingle(FFContentAPI.getInstance().getCountryPropertiesAPI()
                .getDefaultCountryProperties(countryId), CountryProperty.class);
    }
}
