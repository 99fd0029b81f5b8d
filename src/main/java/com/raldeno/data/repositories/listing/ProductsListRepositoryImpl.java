/*
 * Wraps the remote products-list store. getPOSBanner turns its page into a success DataResponse
 * and any failure into an error DataResponse, both tagged with source 1, so subscribers receive an
 * item instead of an error. getInstance lazily creates one shared repository on top of the remote
 * store's own singleton, and refreshInstance discards it and builds a new one.
 */
package com.raldeno.data.repositories.listing;

import androidx.annotation.VisibleForTesting;

import com.raldeno.contentapi.models.bwcontents.Page;
import com.raldeno.data.DataResponse;
import com.raldeno.data.datastores.remote.ProductsListRemoteDataStore;
import com.raldeno.data.requests.home.ProductsListRequest;

import io.reactivex.Single;

/**
 * Repository implementation to handle a products list data layer.
 */
public class ProductsListRepositoryImpl implements ProductsListRepository {

    /**
     * Volatile so the unlocked read in getInstance sees a fully constructed repository.
     */
    public static volatile ProductsListRepositoryImpl instance;

    private final ProductsListRemoteDataStore remoteDataStore;

    /**
     * Lets tests pass their own remote store instead of the singleton used by getInstance.
     */
    @VisibleForTesting
    public ProductsListRepositoryImpl(ProductsListRemoteDataStore productsListRemoteDataStore) {
        this.remoteDataStore = productsListRemoteDataStore;
    }

    @Override
    public Single<DataResponse<Page>> getPOSBanner(ProductsListRequest request) {
        return remoteDataStore.getPOSBanner(request)
                .map(page -> DataResponse.success(1, page))
                .onErrorReturn(throwable -> DataResponse.error(1, throwable));
    }

    public static ProductsListRepositoryImpl getInstance() {
        ProductsListRepositoryImpl tempInstance = instance;
        if (tempInstance == null) {
            synchronized (ProductsListRepositoryImpl.class) {
                if (instance == null) {
                    instance = new ProductsListRepositoryImpl(ProductsListRemoteDataStore.getInstance());
                }
                tempInstance = instance;
            }
        }
        return tempInstance;
    }

    public static synchronized void refreshInstance() {
        instance = null;
        instance = getInstance();
    }
}
