/*
 * Thin data store for country content: each method passes its arguments to CountryPropertiesAPI
 * and turns the resulting call into an RxJava Single through RxUtils.executeCallToSingle. One
 * shared instance is built lazily from the FFContentAPI singleton and can be dropped with
 * finalizeInstance.
 */
package com.raldeno.checkout.data.repositories.country;

import com.raldeno.contentapi.FFContentAPI;
import com.raldeno.contentapi.api.interfaces.CountryPropertiesAPI;
import com.raldeno.contentapi.models.countryProperties.CountryPropertyDTO;
import com.raldeno.contentapi.models.countryProperties.LanguagePageDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class CountryRemoteDataStore {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built data store.
     */
    public static volatile CountryRemoteDataStore instance;
    public final CountryPropertiesAPI api;

    public CountryRemoteDataStore(CountryPropertiesAPI countryPropertiesAPI) {
        this.api = countryPropertiesAPI;
    }

    /**
     * Nulls the shared instance under the class lock. The unlocked check first skips locking when
     * it is already null.
     */
    public static void finalizeInstance() {
        if (instance != null) {
            synchronized (CountryRemoteDataStore.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    /**
     * Reads the volatile field once and checks it again under the lock, so concurrent first calls
     * share one data store.
     */
    public static CountryRemoteDataStore getInstance() {
        CountryRemoteDataStore countryRemoteDataStore = instance;
        if (countryRemoteDataStore == null) {
            synchronized (CountryRemoteDataStore.class) {
                countryRemoteDataStore = instance;
                if (countryRemoteDataStore == null) {
                    countryRemoteDataStore = new CountryRemoteDataStore(FFContentAPI.getInstance().getCountryPropertiesAPI());
                    instance = countryRemoteDataStore;
                }
            }
        }
        return countryRemoteDataStore;
    }

    public Single<LanguagePageDTO> getCountryLanguages(int countryId) {
        return RxUtils.executeCallToSingle(this.api.getCountryPropertiesLanguages(countryId));
    }

    public Single<List<CountryPropertyDTO>> getCountryProperties(String code, int countryId, boolean includeAll) {
        return RxUtils.executeCallToSingle(this.api.getCountryProperties(code, countryId, includeAll));
    }

    public Single<CountryPropertyDTO> getDefaultCountryProperties(int countryId) {
        return RxUtils.executeCallToSingle(this.api.getDefaultCountryProperties(countryId));
    }
}
