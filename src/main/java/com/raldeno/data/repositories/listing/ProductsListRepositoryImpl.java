package com.raldeno.data.repositories.listing;

import androidx.annotation.VisibleForTesting;

import com.raldeno.data.datastores.remote.ProductsListRemoteDataStore;

/**
 * Repository implementation to handle a products list data layer.
 */
public class ProductsListRepositoryImpl implements ProductsListRepository {

    public static volatile ProductsListRepositoryImpl instance;

    @VisibleForTesting
    public ProductsListRepositoryImpl(ProductsListRemoteDataStore productsListRemoteDataStore) {
    }

    /**
     * Double-checked lazy creation; the volatile field lets threads that skip the lock see a fully
     * built instance.
     */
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

    /**
     * Static synchronized, so it shares the class lock with getInstance and cannot interleave with
     * a first-time creation.
     */
    public static synchronized void refreshInstance() {
        instance = null;
        instance = getInstance();
    }
}
