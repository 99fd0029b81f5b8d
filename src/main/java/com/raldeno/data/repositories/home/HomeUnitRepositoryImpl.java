package com.raldeno.data.repositories.home;

import androidx.annotation.VisibleForTesting;

import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO;
import com.raldeno.contentapi.models.homepage.HomeModuleDTO;
import com.raldeno.contentapi.models.homepage.PageDTO;
import com.raldeno.data.DataRequest;
import com.raldeno.data.DataResponse;
import com.raldeno.data.datastores.remote.HomeRemoteDataStore;
import com.raldeno.data.datastores.remote.HomeUnitRemoteDataStore;
import com.raldeno.data.model.home.HomeModulesPair;
import com.raldeno.data.requests.ContentSearchRequest;
import com.raldeno.data.requests.CoreMediaContentRequest;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import kotlin.collections.CollectionsKt;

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
                .onErrorReturn(throwable -> DataResponse.error(DataRequest.REMOTE, throwable));
    }

    @Override
    public Single<DataResponse<List<HomeModuleDTO>>> loadHomeModules(CoreMediaContentRequest request) {
        // Keeps the home modules of the page's first entry; a page without entries ends in an
        // error, printed and then passed on.
        return remoteDataStore
                .loadHomeModules(request)
                .toObservable()
                .flatMapIterable(PageDTO::getEntries)
                .map(entry -> CollectionsKt.filterIsInstance(entry.getComponents(), HomeModuleDTO.class))
                .map(DataResponse::from)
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
                .flatMapIterable(PageDTO::getEntries)
                .map(entry -> new HomeModulesPair(entry.getMetadata(),
                        CollectionsKt.filterIsInstance(entry.getComponents(), HomeModuleDTO.class)))
                .map(DataResponse::from)
                .firstOrError()
                .doOnError(Throwable::printStackTrace);
    }
}
