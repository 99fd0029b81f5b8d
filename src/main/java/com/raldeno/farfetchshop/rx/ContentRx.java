/*
 * Fetches the country properties for a country id as a Single list, with a flag that allows a
 * fallback to defaults.
 */
package com.raldeno.farfetchshop.rx;

import com.raldeno.contentapi.FFContentAPI;
import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Single;

import java.util.List;

public class ContentRx {

    public static Single<List<CountryProperty>> countryProperty(int countryFFId, boolean fallbackToDefault) {

        // The first argument to getCountryProperties is always passed as null.
        return RxUtils.executeCallToSingle(FFContentAPI.getInstance().getCountryPropertiesAPI().
                getCountryProperties(null, countryFFId, fallbackToDefault), RxUtils.listOf(CountryProperty.class));
    }
}
