/*
 * Contract through which a refine presenter reports a finished refine search, with its query,
 * total item count and search result, or reports a failed request.
 */
package com.raldeno.farfetchshop.datasources.refine;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.sdk.models.search.Search;
import com.raldeno.toolkit.http.RequestError;

public interface BaseRefineCallback extends FFBaseCallback
{
	void onRefineSearchCompleted(FFSearchQuery searchParameters, int totalItems, Search searchObject);

	void onRefineError(RequestError requestError);
}
