package com.raldeno.data.repositories.home;

import androidx.annotation.VisibleForTesting;

import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO;
import com.raldeno.contentapi.models.homepage.HomeModuleDTO;
import com.raldeno.data.DataResponse;
import com.raldeno.data.datastores.remote.HomeRemoteDataStore;
import com.raldeno.data.datastores.remote.HomeUnitRemoteDataStore;
import com.raldeno.data.model.home.HomeModulesPair;
import com.raldeno.data.requests.ContentSearchRequest;
import com.raldeno.data.requests.CoreMediaContentRequest;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Repository over a remote data store, shared through getInstance as one lazily created instance.
 */
public class HomeUnitRepositoryImpl implements HomeUnitRepository {

    public static volatile HomeUnitRepositoryImpl instance;
    public final HomeRemoteDataStore remoteDataStore;

    @VisibleForTesting
    public HomeUnitRepositoryImpl(HomeRemoteDataStore remoteDataStore) {
        this.remoteDataStore = remoteDataStore;
    }

    public static HomeUnitRepositoryImpl getInstance() {
        // One volatile read on the fast path; the second null check under the lock stops two
        // threads from both constructing.
        HomeUnitRepositoryImpl tempInstance = instance;
        if (tempInstance == null) {
            synchronized (HomeUnitRepositoryImpl.class) {
                if (instance == null) {
                    instance = new HomeUnitRepositoryImpl(HomeUnitRemoteDataStore.getInstance());
                }
                tempInstance = instance;
            }
        }
        return tempInstance;
    }

    public static synchronized void refreshInstance() {
        // Holds the class monitor that getInstance also locks, so a reader seeing null here waits
        // for the rebuilt instance.
        instance = null;
        instance = getInstance();
    }

    @Override
    public Single<DataResponse<TermsAndConditionsDTO>> getTermsAndConditions(ContentSearchRequest contentSearchRequest) {
        // Failures become an error DataResponse, so subscribers always receive a success value.
        return remoteDataStore
                .loadTermsAndConditions(contentSearchRequest)
                .map(DataResponse::from)
                .onErrorReturn(throwable -> DataResponse.error(throwable, null));
    }

    @Override
    public Single<DataResponse<List<HomeModuleDTO>>> loadHomeModules(CoreMediaContentRequest request) {
        // Reads only the first outer entry, flattens its inner items and keeps the first; an empty
        // list at either level ends in an error, printed and then passed on.
        return remoteDataStore
                .loadHomeModules(request)
                .toObservable()
                .flatMapIterable(pageableResultsDTO -> pageableResultsDTO.getItems().get(0).getItems())
                .map(pageableResult -> pageableResult.getItems())
                .map(DataResponse::from)
                .map(either -> either.getResponse())
                .firstOrError()
                .doOnError(Throwable::printStackTrace);
    }

    /**
     * Same first-entry selection as loadHomeModules, but keeps that entry's metadata alongside its
     * items.
     */
    @Override
    public Single<DataResponse<HomeModulesPair>> loadHomeModulesWithMetadata(
            CoreMediaContentRequest request) {
        return remoteDataStore
                .loadHomeModules(request)
                .toObservable()
                .flatMapIterable(pageableResults -> pageableResults.getItems().get(0).getItems())
                .map(pageableResult -> new HomeModulesPair(
                        pageableResult.getMetadata(), pageableResult.getItems()))
                .map(DataResponse::from)
                .map(either -> either.getResponse())
                .firstOrError()
                .doOnError(Throwable::printStackTrace);
    }
}
