/*
 * Reads country properties and their languages from the content API as RxJava Singles, and
 * countryPropertyDefault builds on countryProperty to pick a single entry.
 */
package com.raldeno.common.rx;

import com.raldeno.contentapi.FFContentAPI;
import com.raldeno.contentapi.models.countryProperties.CountryPropertyDTO;
import com.raldeno.contentapi.models.countryProperties.LanguagePageDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class CountryPropertiesRx {

    public static Single<LanguagePageDTO> countryPropertiesLanguages(int countryId){
        return RxUtils.executeCallToSingle(FFContentAPI.getInstance().getCountryPropertiesAPI()
                .getCountryPropertiesLanguages(countryId));
    }
    public static Single<List<CountryPropertyDTO>> countryProperty(int countryId, Boolean showOnlyDefault){
        // The first argument is always null, so only the country id and showOnlyDefault shape the
        // request.
        return RxUtils.executeCallToSingle(FFContentAPI.getInstance().getCountryPropertiesAPI()
                .getCountryProperties(null, countryId, showOnlyDefault));
    }
    public static Single<CountryPropertyDTO> countryPropertyDefault(int countryId){
        // Asks for default-only properties and takes the first element, so an empty list makes
        // get(0) throw and the Single ends with that error.
        return countryProperty(countryId, true).map(country -> country.get(0));
    }
}
