/*
 * Exposes the continents list from the geographic repository, unwrapping each DataResponse so
 * subscribers receive only its data. create wires in the factory's repository, and the public
 * constructor lets tests supply their own.
 */
package com.raldeno.domain.usecase;

import android.support.annotation.VisibleForTesting;

import com.raldeno.data.DataResponse;
import com.raldeno.data.repositories.geographic.GeographicApiRepository;
import com.raldeno.data.repositories.geographic.GeographicRepositoryFactory;
import com.raldeno.sdk.models.geographic.ContinentDTO;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class GeographicUseCase {

    private final GeographicApiRepository repository;

    @VisibleForTesting
    public GeographicUseCase(GeographicApiRepository geographicRepository) {
        repository = geographicRepository;
    }

    public static GeographicUseCase create() {
        return new GeographicUseCase(GeographicRepositoryFactory.getRepository());
    }

    /**
     * If a response carries null data, the stream ends with an error, because RxJava's map does
     * not accept null results.
     */
    public Observable<List<ContinentDTO>> getContinentsList() {
        return repository.getContinentsList().map(DataResponse::getData);
    }
}
