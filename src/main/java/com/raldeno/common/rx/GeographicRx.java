/*
 * Groups the SDK geographic API lookups for countries, continents, states, cities, currencies, zip
 * addresses and address schemas, and returns each as an RxJava Observable through RxUtils. Most
 * methods forward plain ids. getAddressSchemaForCountry also reads the client UID from the current
 * FFAuthentication session. getCurrencyForCountry takes a whole CountryDTO but uses only its id.
 */
package com.raldeno.common.rx;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.addresses.AddressSchemaDTO;
import com.raldeno.sdk.models.financial.CurrencyDTO;
import com.raldeno.sdk.models.geographic.CityDTO;
import com.raldeno.sdk.models.geographic.ContinentDTO;
import com.raldeno.sdk.models.geographic.CountryDTO;
import com.raldeno.sdk.models.geographic.StateDTO;
import com.raldeno.sdk.models.geographic.ZipAddressDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class GeographicRx {

    public static Observable<AddressSchemaDTO> getAddressSchemaForCountry(final String country) {

        // The client UID is read when this method runs, before the Observable exists, so a session
        // must already be present, and a null session throws here rather than through the stream.
        String clientId = FFAuthentication.getInstance()
                .getSession()
                .getClientUID();
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getGeographicAPI()
                .getCountryAddressSchemas(country, clientId));
    }

    public static Observable<List<CountryDTO>> getAllCountries() {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getGeographicAPI()
                .getAvailableCountries());
    }

    public static Observable<List<CityDTO>> getCitiesForCountry(int countryId) {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getGeographicAPI()
                .getCountryCities(countryId));
    }

    public static Observable<List<ContinentDTO>> getContinentsList() {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getGeographicAPI()
                .getAvailableContinents());
    }

    public static Observable<CountryDTO> getCountryById(int countryId) {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getGeographicAPI()
                .getCountry(countryId));
    }

    /**
     * country must not be null, because its id is read at once to build the call.
     */
    public static Observable<List<CurrencyDTO>> getCurrencyForCountry(CountryDTO country) {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getGeographicAPI()
                .getCountryCurrencies(country.getId()));
    }

    /**
     * Looks up cities by state id, where getCitiesForCountry looks them up by country id.
     */
    public static Observable<List<CityDTO>> getStateCities(int stateId) {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getGeographicAPI()
                .getStateCities(stateId));
    }

    public static Observable<List<StateDTO>> getStatesForCountry(int countryId) {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getGeographicAPI()
                .getCountryStates(countryId));
    }

    /**
     * The zip code string is passed as given, with no trimming or format check here.
     */
    public static Observable<ZipAddressDTO> getZipAddress(int countryId, final String zipCode) {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getGeographicAPI()
                .getCountryZipAddress(countryId, zipCode));
    }
}
