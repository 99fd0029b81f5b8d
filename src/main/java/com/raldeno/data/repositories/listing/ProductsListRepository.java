package com.raldeno.data.repositories.listing;

import com.raldeno.contentapi.models.bwcontents.Page;
import com.raldeno.data.DataResponse;
import com.raldeno.data.requests.home.ProductsListRequest;

import io.reactivex.Single;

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

    /** The POS banner page of the request; a failure is emitted as an error response. */
    Single<DataResponse<Page>> getPOSBanner(ProductsListRequest request);
}
