/*
 * Wraps the SDK's geographic lookups (countries, continents, states, cities, currencies, zip
 * addresses and address schemas), each in its own jdeferred promise. Every method creates a
 * DeferredObject and sends one request through RxUtils.executeCall with the type to parse into. It
 * resolves with the parsed value on success and rejects with the RequestError on failure. The
 * methods share no state, so when one lookup needs the result of another, such as the cities of a
 * state found through getStatesForCountry, the caller chains the promises.
 */
package com.raldeno.checkout.promises;

import android.util.Pair;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.addresses.AddressSchema;
import com.raldeno.sdk.models.financial.Currency;
import com.raldeno.sdk.models.geographic.City;
import com.raldeno.sdk.models.geographic.Continent;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.sdk.models.geographic.State;
import com.raldeno.sdk.models.geographic.ZipAddress;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class GeographicPromises {

    /**
     * The country itself is returned in the Pair with its currencies, so a caller that asks for
     * several countries at once can tell which answer belongs to which; country must be non-null,
     * because getId is called before the request is made.
     */
    public static Promise<Pair<Country, List<Currency>>, RequestError, Void> getCurrencyForCountry(final Country country) {
        final DeferredObject<Pair<Country, List<Currency>>, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getCountryCurrencies(country.getId()), RxUtils.listOf(Currency.class), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((List<Currency>) o);
            }

            public void handleResult(List<Currency> currencies) {
                // The Pair holds the same Country object that was passed in, not one fetched from
                // the server.
                deferred.resolve(new Pair<>(country, currencies));
            }

            @Override
            public void onError(RequestError requestError) {
                // As in every method here, the RequestError is passed on unchanged, so fail
                // handlers can read its type and message.
                deferred.reject(requestError);
            }
        });

        // The promise is returned before the request completes; done and fail handlers attached
        // afterwards still run once it settles.
        return deferred.promise();
    }

    public static Promise<List<Continent>, RequestError, Void> getContinentsList() {
        final DeferredObject<List<Continent>, RequestError, Void> deferred = new DeferredObject<>();

        // Takes no arguments and resolves with the continents the API lists as available.
        RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getAvailableContinents(), RxUtils.listOf(Continent.class), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((List<Continent>) o);
            }

            public void handleResult(List<Continent> continents) {
                deferred.resolve(continents);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /**
     * Reads the client UID from the current FFAuthentication session at call time, so a session
     * must exist then; the schema request is sent with the country code and that UID.
     */
    public static Promise<AddressSchema, RequestError, Void> getAddressSchemaForCountry(String countryCode) {
        final DeferredObject<AddressSchema, RequestError, Void> deferred = new DeferredObject<>();
        String clientUID = FFAuthentication.getInstance().getSession().getClientUID();

        RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getCountryAddressSchemas(countryCode, clientUID), AddressSchema.class, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((AddressSchema) o);
            }

            public void handleResult(AddressSchema addressSchema) {
                deferred.resolve(addressSchema);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /**
     * Resolves with the list exactly as the API returns it; no sorting or filtering is done here.
     */
    public static Promise<List<Country>, RequestError, Void> getAllCountries() {
        final DeferredObject<List<Country>, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getAvailableCountries(), RxUtils.listOf(Country.class), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((List<Country>) o);
            }

            public void handleResult(List<Country> countries) {
                deferred.resolve(countries);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /**
     * Looks cities up by country id, while getStateCities looks them up by state id; both parse
     * into a list of City.
     */
    public static Promise<List<City>, RequestError, Void> getCitiesForCountry(int countryId) {
        final DeferredObject<List<City>, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getCountryCities(countryId), RxUtils.listOf(City.class), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((List<City>) o);
            }

            public void handleResult(List<City> cities) {
                deferred.resolve(cities);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /**
     * Resolves with the states of the country, parsed as a list of State, without filtering.
     */
    public static Promise<List<State>, RequestError, Void> getStatesForCountry(int countryId) {
        final DeferredObject<List<State>, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getCountryStates(countryId), RxUtils.listOf(State.class), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((List<State>) o);
            }

            public void handleResult(List<State> states) {
                deferred.resolve(states);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /**
     * Fetches one country by its numeric id, while getAllCountries fetches every available
     * country; both parse into Country.
     */
    public static Promise<Country, RequestError, Void> getCountryById(int countryId) {
        final DeferredObject<Country, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getCountry(countryId), Country.class, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((Country) o);
            }

            public void handleResult(Country country) {
                deferred.resolve(country);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /**
     * Uses a state id rather than a country id; the result is parsed the same way as in
     * getCitiesForCountry.
     */
    public static Promise<List<City>, RequestError, Void> getStateCities(int stateId) {
        final DeferredObject<List<City>, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getStateCities(stateId), RxUtils.listOf(City.class), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((List<City>) o);
            }

            public void handleResult(List<City> cities) {
                deferred.resolve(cities);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /**
     * Looks up the address for a zip code within a country; the zip code string is passed
     * unchanged, so any formatting has to happen before the call.
     */
    public static Promise<ZipAddress, RequestError, Void> getZipAddress(int countryId, String zipCode) {
        final DeferredObject<ZipAddress, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getCountryZipAddress(countryId, zipCode), ZipAddress.class, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((ZipAddress) o);
            }

            public void handleResult(ZipAddress zipAddress) {
                deferred.resolve(zipAddress);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });


        return deferred.promise();
    }
}
