package com.raldeno.farfetchshop.promises;

import com.raldeno.data.usecases.SearchFiltersUseCase;
import com.raldeno.domain.helper.SearchQueryHelper;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.search.Search;
import com.raldeno.sdk.models.search.SearchSuggestion;
import com.raldeno.sdk.models.search.SortConstants;
import com.raldeno.sdk.models.search.SearchStopWord;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.Collections;
import java.util.HashMap;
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
        RxUtils.executeCall(FFSdk.getInstance()
                .getSearchAPI()
                .searchProducts(query, merchantId, page, itemsPerPage, sortDirection != null ? sortDirection.toString() : "", filters), Search.class,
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

    /**
     * Suggestions for the query, within the given gender.
     */
    public static Promise<List<SearchSuggestion>, RequestError, Void> getSuggestions(final int gender, final String query) {
        final DeferredObject<List<SearchSuggestion>, RequestError, Void> deferred = new DeferredObject<>();

        Map<String, List<String>> filters = new SearchFiltersUseCase().handleFilters(
                SearchQueryHelper.buildSuggestionSearchQuery(query, Collections.singletonList(gender)));
        RxUtils.executeCall(FFSdk.getInstance().getSearchAPI().getSearchSuggestions(new HashMap<>(filters)),
                RxUtils.listOf(SearchSuggestion.class), new RequestCallback<List<SearchSuggestion>>() {
                    @Override
                    public void onSuccess(List<SearchSuggestion> suggestions) {
                        deferred.resolve(suggestions);
                    }

                    @Override
                    public void onError(RequestError error) {
                        deferred.reject(error);
                    }
                });

        return deferred.promise();
    }

    /** The search stop words of the config for the gender. */
    public static Promise<List<SearchStopWord>, RequestError, Void> getStopWords(final String config, final int gender) {
        final DeferredObject<List<SearchStopWord>, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getSearchAPI().getSearchStopwords(config, gender),
                RxUtils.listOf(SearchStopWord.class), new RequestCallback<List<SearchStopWord>>() {
                    @Override
                    public void onSuccess(List<SearchStopWord> stopWords) {
                        deferred.resolve(stopWords);
                    }

                    @Override
                    public void onError(RequestError error) {
                        deferred.reject(error);
                    }
                });

        return deferred.promise();
    }
}
