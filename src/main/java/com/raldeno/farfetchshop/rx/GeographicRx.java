/*
 * Exposes the SDK's geographic lookups (continents, countries, states, cities, zip addresses,
 * currencies and address schemas) as RxJava Observables. Each static method takes the singleton
 * SDK's geographic API, builds the request from its arguments and passes it, with the expected
 * result type, to RxUtils.executeCallToObservable; the class keeps no state between calls.
 */
package com.raldeno.farfetchshop.rx;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.addresses.AddressSchema;
import com.raldeno.sdk.models.financial.Currency;
import com.raldeno.sdk.models.geographic.City;
import com.raldeno.sdk.models.geographic.Continent;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.sdk.models.geographic.State;
import com.raldeno.sdk.models.geographic.ZipAddress;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Observable;

import java.util.List;

public class GeographicRx {

    /**
     * Takes no arguments; RxUtils.listOf(Continent.class) names the element type so the response
     * is typed as a list rather than a single object.
     */
    public static Observable<List<Continent>> getContinentsList() {

        return RxUtils.executeCallToObservable(FFSdk.getInstance()
                .getGeographicAPI()
                .getAvailableContinents(), RxUtils.listOf(Continent.class));
    }

    public static Observable<List<Country>> getAllCountries() {

        return RxUtils.executeCallToObservable(FFSdk.getInstance()
                .getGeographicAPI()
                .getAvailableCountries(), RxUtils.listOf(Country.class));
    }

    public static Observable<List<City>> getCitiesForCountry(int countryId) {

        return RxUtils.executeCallToObservable(FFSdk.getInstance()
                .getGeographicAPI()
                .getCountryCities(countryId), RxUtils.listOf(City.class));
    }

    public static Observable<List<State>> getStatesForCountry(int countryId) {

        return RxUtils.executeCallToObservable(FFSdk.getInstance()
                .getGeographicAPI()
                .getCountryStates(countryId), RxUtils.listOf(State.class));
    }

    /**
     * This is a single-object lookup, so the plain Country class is passed instead of a list type.
     */
    public static Observable<Country> getCountryById(int countryId) {

        return RxUtils.executeCallToObservable(FFSdk.getInstance()
                .getGeographicAPI()
                .getCountry(countryId), Country.class);
    }

    public static Observable<List<City>> getStateCities(int stateId) {

        return RxUtils.executeCallToObservable(FFSdk.getInstance()
                .getGeographicAPI()
                .getStateCities(stateId), RxUtils.listOf(City.class));
    }

    /**
     * The zip code string is passed through unchanged alongside the country id.
     */
    public static Observable<ZipAddress> getZipAddress(int countryId, String zipCode) {

        return RxUtils.executeCallToObservable(FFSdk.getInstance()
                .getGeographicAPI()
                .getCountryZipAddress(countryId, zipCode), ZipAddress.class);
    }

    /**
     * Only the country's id is used; a null country throws NullPointerException here, before any
     * request is built.
     */
    public static Observable<List<Currency>> getCurrencyForCountry(Country country) {
        return RxUtils.executeCallToObservable(FFSdk.getInstance()
                .getGeographicAPI().getCountryCurrencies(country.getId()), RxUtils.listOf(Currency.class));
    }

    public static Observable<AddressSchema> getAddressSchemaForCountry(String countryIsoAlpha2) {
        // The client UID is read from the current authentication session at call time, so a
        // session must exist before this method is called or this line throws
        // NullPointerException.
        String clientUID = FFAuthentication.getInstance().getSession().getClientUID();

        return RxUtils.executeCallToObservable(FFSdk.getInstance()
        .getGeographicAPI().getCountryAddressSchemas(countryIsoAlpha2, clientUID), AddressSchema.class);
    }
}
