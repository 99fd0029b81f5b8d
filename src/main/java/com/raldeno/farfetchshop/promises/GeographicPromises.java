package com.raldeno.farfetchshop.promises;

import android.util.Pair;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.checkout.utils.AddressUtil;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.addresses.AddressSchema;
import com.raldeno.sdk.models.financial.Currency;
import com.raldeno.sdk.models.geographic.City;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.sdk.models.geographic.State;
import com.raldeno.sdk.models.geographic.ZipAddress;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

import org.jdeferred.DoneFilter;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

/**
 * Promise wrappers for geographic lookups. All results pass through unchanged except the country
 * list.
 */
public class GeographicPromises {
    /**
     * The country id is a String here, unlike the int ids used by the other lookups in this class.
     */
    public static Promise<AddressSchema, RequestError, Void> getAddressSchemaForCountry(final String countryId) {
        final DeferredObject<AddressSchema, RequestError, Void> deferred = new DeferredObject<>();

        // The client UID is read from the current session when the call is made, not when the
        // response arrives.
        String uid = FFAuthentication.getInstance().getSession().getClientUID();
        RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getCountryAddressSchemas(countryId, uid), AddressSchema.class, new RequestCallback<AddressSchema>() {
            @Override
            public void onSuccess(AddressSchema addressSchema) {
                deferred.resolve(addressSchema);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    public static Promise<List<Country>, RequestError, Void> getAllCountries() {
        final DeferredObject<List<Country>, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getAvailableCountries(), RxUtils.listOf(Country.class), new RequestCallback<List<Country>>() {
            @Override
            public void onSuccess(List<Country> countries) {
                // Resolves the list returned by removeBrazilFromCountryList, not the raw SDK list.
                // Callers that need the unfiltered set must call the geographic API directly.
                deferred.resolve(AddressUtil.Companion.removeBrazilFromCountryList(countries));
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /**
     * Looks cities up by country. getStateCities below looks them up by state id instead.
     */
    public static Promise<List<City>, RequestError, Void> getCitiesForCountry(final int countryId) {
        final DeferredObject<List<City>, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getCountryCities(countryId), RxUtils.listOf(City.class), new RequestCallback<List<City>>() {
            @Override
            public void onSuccess(List<City> cities) {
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
     * Takes a state id, not a country id, so it is used after a state has been chosen.
     */
    public static Promise<List<City>, RequestError, Void> getStateCities(final int stateId) {
        final DeferredObject<List<City>, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getStateCities(stateId), RxUtils.listOf(City.class), new RequestCallback<List<City>>() {
            @Override
            public void onSuccess(List<City> cities) {
                deferred.resolve(cities);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    public static Promise<List<State>, RequestError, Void> getStatesForCountry(final int countryId) {
        final DeferredObject<List<State>, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getCountryStates(countryId), RxUtils.listOf(State.class), new RequestCallback<List<State>>() {
            @Override
            public void onSuccess(List<State> states) {
                deferred.resolve(states);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    public static Promise<List<Currency>, RequestError, Void> getCurrencyForCountry(final int countryId) {
        final DeferredObject<List<Currency>, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getCountryCurrencies(countryId), RxUtils.listOf(Currency.class), new RequestCallback<List<Currency>>() {
            @Override
            public void onSuccess(List<Currency> currencies) {
                deferred.resolve(currencies);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /** Resolves with the country paired with its currencies. */
    public static Promise<Pair<Country, List<Currency>>, RequestError, Void> getCurrencies(final Country country) {
        return getCurrencyForCountry(country.getId()).then(new DoneFilter<List<Currency>, Pair<Country, List<Currency>>>() {
            @Override
            public Pair<Country, List<Currency>> filterDone(List<Currency> currencies) {
                return new Pair<>(country, currencies);
            }
        });
    }

    /**
     * zipCode is sent as given, with no trimming or format check here. A failed lookup rejects
     * with the SDK error.
     */
    public static Promise<ZipAddress, RequestError, Void> getZipAddress(final int countryId, final String zipCode) {
        final DeferredObject<ZipAddress, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getCountryZipAddress(countryId, zipCode), ZipAddress.class, new RequestCallback<ZipAddress>() {
            @Override
            public void onSuccess(ZipAddress zipAddress) {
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
