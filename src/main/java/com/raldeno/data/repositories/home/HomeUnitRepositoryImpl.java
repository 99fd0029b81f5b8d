/*
 * Serves home page content by wrapping the results of a remote store, and for units and products
 * also a local store, in DataResponse. The terms and home module calls are remote only and use
 * RxJava 3 types. The unit and product calls use RxJava 2 types and take a source flag: LOCAL
 * reads HomeUnitLocalDataStore, and any other value goes remote, where the two mappers turn entity
 * lists into entities. All of these calls go through toResponse, so failures arrive as error
 * responses. getInstance hands out one shared repository, and refreshInstance replaces it.
 */
package com.raldeno.data.repositories.home;

import androidx.annotation.VisibleForTesting;

import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO;
import com.raldeno.contentapi.models.homepage.HomeModuleDTO;
import com.raldeno.contentapi.models.homepage.PageDTO;
import com.raldeno.data.DataRequest;
import com.raldeno.data.DataResponse;
import com.raldeno.data.datastores.local.HomeUnitLocalDataStore;
import com.raldeno.data.datastores.remote.HomeRemoteDataStore;
import com.raldeno.data.datastores.remote.HomeUnitRemoteDataStore;
import com.raldeno.data.db.entities.HomeEntity;
import com.raldeno.data.db.entities.ProductSummaryEntity;
import com.raldeno.data.mapper.HomeUnitEntityMapper;
import com.raldeno.data.mapper.ProductSummaryEntityMapper;
import com.raldeno.data.model.home.HomeModulesPair;
import com.raldeno.data.requests.ContentSearchRequest;
import com.raldeno.data.requests.CoreMediaContentRequest;
import com.raldeno.data.requests.home.HomePageRequest;
import com.raldeno.data.requests.home.HomeUnitProductRequest;

import com.raldeno.sdk.models.search.Search;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class HomeUnitRepositoryImpl implements HomeUnitRepository {

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * repository, which double-checked locking depends on.
     */
    public static volatile HomeUnitRepositoryImpl instance;
    public final HomeRemoteDataStore remoteDataStore;
    private final HomeUnitEntityMapper unitEntityMapper = new HomeUnitEntityMapper();
    private final ProductSummaryEntityMapper productEntityMapper = new ProductSummaryEntityMapper();

    /**
     * Lets tests supply their own remote store; the local store is not injected and always comes
     * from HomeUnitLocalDataStore.getInstance().
     */
    @VisibleForTesting
    public HomeUnitRepositoryImpl(HomeRemoteDataStore remoteDataStore) {
        this.remoteDataStore = remoteDataStore;
    }

    public static HomeUnitRepositoryImpl getInstance() {
        // The volatile field is read once, and only a null takes the lock; the second check inside
        // the lock means concurrent first callers still create just one repository.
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

    /**
     * Static synchronized holds the same class lock as the block in getInstance, so the nested
     * call re-enters it, and threads that see the cleared field wait there until the new instance
     * is stored.
     */
    public static synchronized void refreshInstance() {
        instance = null;
        instance = getInstance();
    }

    /** Clears the stored home units and their products; the result is not observed. */
    public void deleteHomePage() {
        HomeUnitLocalDataStore.getInstance().deleteHomePage().subscribe();
    }

    @Override
    public Single<DataResponse<TermsAndConditionsDTO>> getTermsAndConditions(ContentSearchRequest contentSearchRequest) {
        // A remote failure becomes an error response tagged REMOTE instead of failing the Single.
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

    @Override
    public Single<DataResponse<HomeModulesPair>> loadHomeModulesWithMetadata(
            CoreMediaContentRequest request) {
        // This pairs the first entry's metadata with its HomeModuleDTO components and drops other
        // component types. As in loadHomeModules, an empty page or a remote failure reaches the
        // subscriber as an error, not as an error response.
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

    @Override
    public io.reactivex.Single<DataResponse<List<HomeEntity>>> getUnitBySearchValue(String searchValue) {
        return toResponse(HomeUnitLocalDataStore.getInstance().getUnitBySearchValue(searchValue), DataRequest.LOCAL);
    }

    @Override
    public io.reactivex.Single<DataResponse<List<HomeEntity>>> loadHomePage(HomePageRequest request, int source) {
        // Any source other than LOCAL takes the remote path, and the response is tagged with the
        // source as passed; with REMOTE, the remote page is mapped to HomeEntity rows.
        return toResponse(source == DataRequest.LOCAL
                ? HomeUnitLocalDataStore.getInstance().loadHomePage(request)
                : remoteDataStore.loadHomePage(request).map(unitEntityMapper::map), source);
    }

    @Override
    public io.reactivex.Single<DataResponse<List<ProductSummaryEntity>>> loadSetProducts(HomeUnitProductRequest request, int source) {
        // The local branch reads only the unit id of the request.
        return toResponse(source == DataRequest.LOCAL
                ? HomeUnitLocalDataStore.getInstance().loadProducts(request.getUnitId())
                : remoteDataStore.loadSetProducts(request).map(productEntityMapper::map), source);
    }

    @Override
    public io.reactivex.Single<DataResponse<List<ProductSummaryEntity>>> searchProducts(HomeUnitProductRequest request, int source) {
        // Locally this is the same lookup as loadSetProducts. Remotely it runs a search and keeps
        // only the product entries, discarding the rest of the Search.
        return toResponse(source == DataRequest.LOCAL
                ? HomeUnitLocalDataStore.getInstance().loadProducts(request.getUnitId())
                : remoteDataStore.searchProducts(request)
                        .map(search -> productEntityMapper.map(search.getProducts().getEntries())), source);
    }

    @Override
    public io.reactivex.Single<DataResponse<Search>> searchProductsAndFacets(HomeUnitProductRequest request) {
        // Unlike searchProducts, this returns the whole Search unmapped and has no local branch.
        return toResponse(remoteDataStore.searchProducts(request), DataRequest.REMOTE);
    }

    /** Failures become an error DataResponse of the same source. */
    private static <T> io.reactivex.Single<DataResponse<T>> toResponse(io.reactivex.Single<T> data, int source) {
        // onErrorReturn comes after map, so an exception thrown while wrapping also becomes an
        // error response with the same source.
        return data.map(value -> DataResponse.success(source, value))
                .onErrorReturn(throwable -> DataResponse.error(source, throwable));
    }
}
