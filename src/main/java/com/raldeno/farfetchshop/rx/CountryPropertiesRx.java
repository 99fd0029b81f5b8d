/*
 * Fetches the default country property for a country id from the content API as a Single,
 * converted through RxUtils.
 */
package com.raldeno.farfetchshop.rx;

import com.raldeno.contentapi.FFContentAPI;
import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Single;

public class CountryPropertiesRx {

    public static Single<CountryProperty> countryPropertyDefault(int countryId) {
        return RxUtils.executeCallToSingle(FFContentAPI.getInstance().getCountryPropertiesAPI().getDefaultCountryProperties(countryId), CountryProperty.class);
    }

}
