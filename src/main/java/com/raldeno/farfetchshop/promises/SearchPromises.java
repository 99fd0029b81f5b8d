package com.raldeno.farfetchshop.promises;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.search.Search;
import com.raldeno.sdk.models.search.SortConstants;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;
import java.util.Map;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class SearchPromises {
    // Search Products
    public static Promise<Search, RequestError, Void> searchProducts(
            final String query, final int merchantId, final int page, final String itemsPerPage,
            final SortConstants.Directions sortDirection, final Map<String, List<String>> filters) {
        final DeferredObject<Search, RequestError, Void> deferred = new DeferredObject<>();

        // A null sortDirection is sent as an empty string, so the SDK always receives a non-null
        // sort value. itemsPerPage is a String and is forwarded as is.
        FFSdk.getInstance()
                .getSearchAPI()
                .searchProducts(query, merchantId, page, itemsPerPage, sortDirection != null ? sortDirection.toString() : "", filters,
                        new RequestCallback<Search>() {
                            @Override
                            public void onSuccess(Search searchResult) {
                                deferred.resolve(searchResult);
                            }

                            @Override
                            public void onError(RequestError error) {
                                deferred.reject(error);
                            }
                        });

        return deferred.promise();
    }
}
