package com.raldeno.data.repositories.listing;

/**
 * Handles manipulation of data under the products list component.
 *
 */
public interface ProductsListRepository {

    /**
     * Returns the shared ProductsListRepositoryImpl, creating it on first call.
     */
    static ProductsListRepository instance() {
        return ProductsListRepositoryImpl.getInstance();
    }
}
