/*
 * Gives the checkout one access point for geographic data by delegating each lookup to
 * GeographicRemoteDataStore without caching or transforming results. The shared instance is built
 * lazily on the data store's shared instance; finalizeInstance clears the data store before itself
 * so a later getInstance rebuilds both, including a fresh read of FFAuthentication.
 */
package com.raldeno.checkout.data.repositories.geographic;

import androidx.annotation.NonNull;

import com.raldeno.sdk.models.addresses.AddressSchemaDTO;
import com.raldeno.sdk.models.financial.CurrencyDTO;
import com.raldeno.sdk.models.geographic.CityDTO;
import com.raldeno.sdk.models.geographic.CountryDTO;
import com.raldeno.sdk.models.geographic.StateDTO;
import com.raldeno.sdk.models.geographic.ZipAddressDTO;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class GeographicRepository {

    public static volatile GeographicRepository instance = null;

    @NonNull
    public final GeographicRemoteDataStore remoteDataStore;

    public GeographicRepository(@NonNull GeographicRemoteDataStore remoteDataStore) {
        this.remoteDataStore = remoteDataStore;
    }

    /**
     * Anyone still holding the old repository keeps the old data store and the authentication
     * object it was built with.
     */
    public static void finalizeInstance() {
        GeographicRemoteDataStore.finalizeInstance();

        if (instance != null) {
            synchronized (GeographicRepository.class) {
                if (instance != null)
                    instance = null;
            }
        }
    }

    public static GeographicRepository getInstance() {
        GeographicRepository result = instance;

        if (result != null) {
            return result;
        }

        synchronized (GeographicRepository.class) {
            result = instance;
            if (result == null) {
                instance = result = new GeographicRepository(GeographicRemoteDataStore.getInstance());
            }

            return result;
        }
    }

    /**
     * Takes a country code string, while the other country lookups here take a numeric id.
     */
    public Single<AddressSchemaDTO> getAddressSchemaForCountry(@NonNull String countryCode) {
        return remoteDataStore.getCountryAddressSchemas(countryCode);
    }

    public Single<List<CityDTO>> getCountryCities(int countryId) {
        return remoteDataStore.getCountryCities(countryId);
    }

    public Single<List<CountryDTO>> getAvailableCountries() {
        return remoteDataStore.getAvailableCountries();
    }

    /**
     * Takes the whole country but sends only its id, so the result depends on getId alone.
     */
    public Single<List<CurrencyDTO>> getCurrencyForCountry(@NonNull CountryDTO countryDTO) {
        return remoteDataStore.getCurrencyForCountry(countryDTO.getId());
    }

    public Single<List<StateDTO>> getCountryStates(int countryId) {
        return remoteDataStore.getCountryStates(countryId);
    }

    public Single<ZipAddressDTO> getCountryZipAddress(int countryId, String zipCode) {
        return remoteDataStore.getCountryZipAddress(countryId, zipCode);
    }

    public Single<List<CityDTO>> getStateCities(int stateId) {
        return remoteDataStore.getStateCities(stateId);
    }
}
