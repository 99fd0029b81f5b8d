/*
 * Declares the two results of a refine search, completion with the original query and its product
 * result or a request error, for a data source to report back.
 */
package com.raldeno.farfetchshop.features.refine;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.domainmodels.search.ProductSearchResult;
import com.raldeno.toolkit.http.RequestError;

public interface BaseRefineCallback extends FFBaseCallback {
    void onRefineSearchCompleted(FFSearchQuery originalQuery, ProductSearchResult queryResult);

    void onRefineError(RequestError error);
}
