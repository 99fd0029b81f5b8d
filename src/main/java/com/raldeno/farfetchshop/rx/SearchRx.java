/*
 * Runs search API calls through RxUtils. It covers stop words, suggestions built from a
 * gender-scoped query, a category search built from an FFSearchQuery, and free product searches as
 * either an Observable or a Single. The helper methods turn app query objects into the sort,
 * direction and filter-map arguments that searchProducts expects.
 */
package com.raldeno.farfetchshop.rx;

import com.raldeno.data.usecases.SearchFiltersUseCase;
import com.raldeno.domain.helper.SearchQueryHelper;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.Search;
import com.raldeno.sdk.models.search.SearchStopWord;
import com.raldeno.sdk.models.search.SearchSuggestion;
import com.raldeno.sdk.models.search.SortConstants;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchRx {

    /**
     * The stop word and limit are passed to the API unchanged, and the result is converted as a
     * list.
     */
    public static Observable<List<SearchStopWord>> getSearchForStopWord(String stopWord, int limit) {
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getSearchAPI().getSearchStopwords(stopWord, limit), RxUtils.listOf(SearchStopWord.class));
    }

    /**
     * Suggestions for the query, within the given gender.
     */
    public static Observable<List<SearchSuggestion>> getSearchSuggestions(int gender, String query) {
        // The query and the single gender become a suggestion search query, and
        // SearchFiltersUseCase turns that into the filter map sent to the API.
        Map<String, List<String>> filters = new SearchFiltersUseCase().handleFilters(
                SearchQueryHelper.buildSuggestionSearchQuery(query, Collections.singletonList(gender)));
        // The filters are copied into a new HashMap, so the API receives a HashMap whatever map
        // type handleFilters returns.
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getSearchAPI().getSearchSuggestions(new HashMap<>(filters)), RxUtils.listOf(SearchSuggestion.class));
    }

    public static Single<Search> searchForCategory(int categoryId, int gender, int page, int pageSize) {
        // The query starts from the gender, and the category is added as a CATEGORIES filter
        // value. Sort criteria, direction and the full filter set then come from the query object.
        FFSearchQuery searchQuery = new FFSearchQuery(gender);
        searchQuery.addFilterValue(FilterConstants.Keys.CATEGORIES.toString(), new FFFilterValue(categoryId));
        return RxUtils.executeCallToSingle(
                FFSdk.getInstance().getSearchAPI().searchProducts(
                        searchQuery.getQuery(),
                        page,
                        pageSize,
                        searchQuery.getSortCriteria(),
                        searchQuery.getSortDirection().toString(),
                        searchQuery.getAllQueryFilters()
                ), Search.class
        );
    }

    public static Observable<Search> searchProducts(String query,
                                                    int page,
                                                    int pageSize,
                                                    String sortCriteria,
                                                    SortConstants.Directions sortDirection,
                                                    Map<String, List<String>> filterParameters) {
        // A null direction is sent as an empty string instead of failing on toString.
        String sort = sortDirection != null ? sortDirection.toString() : "";
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getSearchAPI().searchProducts(
                query,
                page,
                pageSize,
                sortCriteria,
                sort,
                filterParameters
        ), Search.class);
    }

    /**
     * This matches searchProducts but returns a Single, for callers that expect a single result.
     */
    public static Single<Search> searchProductsSingle(String query,
                                                      int page,
                                                      int pageSize,
                                                      String sortCriteria,
                                                      SortConstants.Directions sortDirection,
                                                      Map<String, List<String>> filterParameters) {
        String sort = sortDirection != null ? sortDirection.toString() : "";
        return RxUtils.executeCallToSingle(FFSdk.getInstance().getSearchAPI().searchProducts(
                query,
                page,
                pageSize,
                sortCriteria,
                sort,
                filterParameters
        ), Search.class);
    }

}
