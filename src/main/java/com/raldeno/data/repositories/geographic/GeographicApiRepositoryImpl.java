/*
 * Geographic repository that forwards every lookup to one remote data store and wraps the result.
 * A successful value becomes a SuccessResponse, and any error becomes a FailureResponse, so errors
 * reach subscribers as values. Nothing is cached or stored locally here. The shared instance is
 * created lazily with double-checked locking and can be rebuilt through refreshInstance.
 */
package com.raldeno.data.repositories.geographic;

import com.raldeno.data.DataResponse;
import com.raldeno.data.FailureResponse;
import com.raldeno.data.SuccessResponse;
import com.raldeno.data.datastores.remote.GeographicApiRemoteDataStore;
import com.raldeno.sdk.models.addresses.AddressSchemaDTO;
import com.raldeno.sdk.models.financial.CurrencyDTO;
import com.raldeno.sdk.models.geographic.CityDTO;
import com.raldeno.sdk.models.geographic.ContinentDTO;
import com.raldeno.sdk.models.geographic.CountryDTO;
import com.raldeno.sdk.models.geographic.StateDTO;
import com.raldeno.sdk.models.geographic.ZipAddressDTO;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class GeographicApiRepositoryImpl implements GeographicApiRepository {

    /**
     * Volatile so the unlocked first check in getInstance never sees a partly built repository.
     */
    public static volatile GeographicApiRepositoryImpl instance;
    public final GeographicApiRemoteDataStore remoteDataStore;

    public GeographicApiRepositoryImpl(GeographicApiRemoteDataStore remoteDataStore) {
        this.remoteDataStore = remoteDataStore;
    }

    /**
     * The second null check inside the lock stops two racing threads from each creating an
     * instance.
     */
    public static GeographicApiRepositoryImpl getInstance() {
        GeographicApiRepositoryImpl result = instance;
        if (result == null) {
            synchronized (GeographicApiRepositoryImpl.class) {
                result = instance;
                if (result == null) {
                    result = new GeographicApiRepositoryImpl(
                            GeographicApiRemoteDataStore.getInstance());
                    instance = result;
                }
            }
        }
        return result;
    }

    /**
     * Nulls the field first so getInstance builds a new repository around the current remote data
     * store singleton; synchronized so two refreshes cannot interleave.
     */
    public static synchronized void refreshInstance() {
        instance = null;
        instance = getInstance();
    }

    @Override
    public Observable<DataResponse<List<ContinentDTO>>> getContinentsList() {
        return remoteDataStore.getContinentsList()
                .<DataResponse<List<ContinentDTO>>>map(SuccessResponse::new)
                .onErrorReturn(FailureResponse<List<ContinentDTO>>::new);
    }

    @Override
    public Single<DataResponse<ZipAddressDTO>> getZipAddress(final int countryId,
                                                             final String zipCode) {
        return remoteDataStore.getZipAddress(countryId, zipCode)
                .<DataResponse<ZipAddressDTO>>map(SuccessResponse::new)
                .onErrorReturn(FailureResponse<ZipAddressDTO>::new);
    }

    @Override
    public Single<DataResponse<List<CountryDTO>>> getAllCountries() {
        return remoteDataStore.getAllCountries()
                .<DataResponse<List<CountryDTO>>>map(SuccessResponse::new)
                .onErrorReturn(FailureResponse<List<CountryDTO>>::new);
    }

    @Override
    public Single<DataResponse<AddressSchemaDTO>> getAddressSchemaForCountry(final String countryCode) {
        return remoteDataStore.getAddressSchemaForCountry(countryCode)
                .<DataResponse<AddressSchemaDTO>>map(SuccessResponse::new)
                .onErrorReturn(FailureResponse<AddressSchemaDTO>::new);
    }

    @Override
    public Single<DataResponse<List<CurrencyDTO>>> getCurrencyForCountry(final CountryDTO countryDTO) {
        return remoteDataStore.getCurrencyForCountry(countryDTO)
                .<DataResponse<List<CurrencyDTO>>>map(SuccessResponse::new)
                .onErrorReturn(FailureResponse<List<CurrencyDTO>>::new);
    }

    @Override
    public Single<DataResponse<List<CityDTO>>> getCitiesForCountry(final int countryId) {
        return remoteDataStore.getCitiesForCountry(countryId)
                .<DataResponse<List<CityDTO>>>map(SuccessResponse::new)
                .onErrorReturn(FailureResponse<List<CityDTO>>::new);
    }

    @Override
    public Single<DataResponse<CountryDTO>> getCountryById(final int id) {
        return remoteDataStore.getCountryById(id)
                .<DataResponse<CountryDTO>>map(SuccessResponse::new)
                .onErrorReturn(FailureResponse<CountryDTO>::new);
    }

    @Override
    public Single<DataResponse<List<StateDTO>>> getStatesForCountry(final int countryId) {
        return remoteDataStore.getStatesForCountry(countryId)
                .<DataResponse<List<StateDTO>>>map(SuccessResponse::new)
                .onErrorReturn(FailureResponse<List<StateDTO>>::new);
    }

    @Override
    public Single<DataResponse<List<CityDTO>>> getStateCities(final int stateId) {
        return remoteDataStore.getStateCities(stateId)
                .<DataResponse<List<CityDTO>>>map(SuccessResponse::new)
                .onErrorReturn(FailureResponse<List<CityDTO>>::new);
    }
}
