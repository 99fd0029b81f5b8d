/*
 * Country repository that hands lookups to the shared CountryRemoteDataStore. Language results are
 * mapped from the page DTO to a plain list of LanguageDTO, while property lookups pass straight
 * through. The singleton is built lazily, and finalizeInstance clears it together with the data
 * store.
 */
package com.raldeno.checkout.data.repositories.country;

import com.raldeno.contentapi.models.countryProperties.CountryPropertyDTO;
import com.raldeno.contentapi.models.countryProperties.LanguageDTO;

import io.reactivex.rxjava3.core.Single;

import functions.EmptyBrandsOnError;

import java.util.List;

public class CountryRepository {
    public static volatile CountryRepository instance;
    public final CountryRemoteDataStore remoteDataStore;

    public CountryRepository(CountryRemoteDataStore countryRemoteDataStore) {
        this.remoteDataStore = countryRemoteDataStore;
    }

    /**
     * Unlike the other finalizers, it always takes the class lock and clears the data store inside
     * it, so a concurrent getInstance cannot pair a new repository with a data store that is being
     * cleared.
     */
    public static void finalizeInstance() {
        synchronized (CountryRepository.class) {
            CountryRemoteDataStore.finalizeInstance();
            if (instance != null) {
                instance = null;
            }
        }
    }

    /**
     * Double-checked locking on the volatile field, building the repository over the shared data
     * store.
     */
    public static CountryRepository getInstance() {
        CountryRepository countryRepository = instance;
        if (countryRepository == null) {
            synchronized (CountryRepository.class) {
                countryRepository = instance;
                if (countryRepository == null) {
                    countryRepository = new CountryRepository(CountryRemoteDataStore.getInstance());
                    instance = countryRepository;
                }
            }
        }
        return countryRepository;
    }

    public Single<List<LanguageDTO>> getCountryLanguages(int countryId) {
        // The map function turns the LanguagePageDTO from the data store into the
        // List<LanguageDTO> this method returns.
        return this.remoteDataStore.getCountryLanguages(countryId).map(new EmptyBrandsOnError(8));
    }

    public Single<List<CountryPropertyDTO>> getCountryProperties(int countryId) {
        // Shortcut that sends no code (null) and asks for all properties (includeAll true) for the
        // country.
        return getCountryProperties(null, countryId, true);
    }

    public Single<CountryPropertyDTO> getDefaultCountryProperties(int countryId) {
        return this.remoteDataStore.getDefaultCountryProperties(countryId);
    }

    public Single<List<CountryPropertyDTO>> getCountryProperties(String code, int countryId, boolean includeAll) {
        return this.remoteDataStore.getCountryProperties(code, countryId, includeAll);
    }
}
