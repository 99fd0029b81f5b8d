/*
 * Country zone repository over a remote and a local data store. Remote results are mapped to
 * entities, saved locally, then returned, while local reads return the stored value for a country
 * code. Each read wraps its outcome in a DataResponse, so errors arrive as failure responses. One
 * shared instance is built lazily from the data stores' own singletons.
 */
package com.raldeno.data.repositories.contentZone;

import androidx.annotation.VisibleForTesting;

import com.raldeno.data.DataResponse;
import com.raldeno.data.FailureResponse;
import com.raldeno.data.SuccessResponse;
import com.raldeno.data.datastores.local.CountryZoneLocalDataStore;
import com.raldeno.data.datastores.local.db.entities.CountryZoneEntity;
import com.raldeno.data.datastores.remote.CountryZoneRemoteDataStore;
import com.raldeno.data.mappers.DTOMapper;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class CountryZoneRepositoryImpl implements CountryZoneRepository {

    public static volatile CountryZoneRepositoryImpl instance;
    public final CountryZoneRemoteDataStore remoteDataStore;
    public final CountryZoneLocalDataStore localDataStore;

    @VisibleForTesting
    public CountryZoneRepositoryImpl(final CountryZoneRemoteDataStore remoteDataStore,
                                     final CountryZoneLocalDataStore localDataStore) {
        this.remoteDataStore = remoteDataStore;
        this.localDataStore = localDataStore;
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked read see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static CountryZoneRepositoryImpl getInstance() {
        CountryZoneRepositoryImpl result = instance;
        if (result == null) {
            synchronized (CountryZoneRepositoryImpl.class) {
                result = instance;
                if (result == null) {
                    result = new CountryZoneRepositoryImpl(
                            CountryZoneRemoteDataStore.getInstance(),
                            CountryZoneLocalDataStore.Companion.getInstance());
                    instance = result;
                }
            }
        }
        return result;
    }

    /**
     * Clearing the field first forces getInstance to build a new repository around whatever data
     * store instances are current at that moment.
     */
    public static synchronized void refreshInstance() {
        instance = null;
        instance = getInstance();
    }

    @Override
    public void deleteAllCountryZone() {
        localDataStore.deleteAllCountryZone().subscribe();
    }

    @Override
    public Single<DataResponse<Integer>> getLocalCountryZone(String countryCode) {
        return localDataStore.getCountryZone(countryCode)
                .<DataResponse<Integer>>map(SuccessResponse::new)
                .onErrorReturn(FailureResponse<Integer>::new);
    }

    @Override
    public Single<DataResponse<List<CountryZoneEntity>>> getRemoteCountryZone(String countryCode, final int courturesIsoStandard) {
        // The save runs only after a successful fetch and mapping, before wrapping; if the remote
        // call, the mapping or the save throws, the subscriber receives a FailureResponse instead
        // of an error.
        return remoteDataStore.getCountryZone(countryCode, courturesIsoStandard)
                .map(dto -> DTOMapper.mapToCountryZoneEntity(countryCode, dto))
                .doOnSuccess(localDataStore::saveCountryZone)
                .<DataResponse<List<CountryZoneEntity>>>map(SuccessResponse::new)
                .onErrorReturn(FailureResponse<List<CountryZoneEntity>>::new);
    }
}
