/*
 * Runs product searches for the search screen and builds the queries that follow from its facet
 * and gender choices. search fetches the first page of 20 results and hands it to
 * onSearchCompleted. buildFacetQuery and buildGenderQuery only construct FFSearchQuery objects,
 * using the base class's getGenders to expand one gender into the filter values sent.
 * loadStopWords fetches the stop words for a config and gender and delivers them when present.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.datasources.callbacks.SearchCallback;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.SearchPromises;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.SeasonsUtils;
import com.raldeno.farfetchshop.utils.models.FFSearchQuery;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.Search;
import com.raldeno.sdk.models.search.SearchStopWord;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

public class SearchDataSource extends BaseSearchDataSource<SearchCallback> {
    public void search(FFSearchQuery searchQuery, final boolean backFromList) {
        // Always page 1 with 20 items; backFromList is passed unchanged to the callback along with
        // the result.
        FFPromise.wrap(SearchPromises.searchProducts(searchQuery.getQuery(),
                1, 20, searchQuery.getSortCriteria(), searchQuery.getSortDirection(), searchQuery.getFilterMap()))
                .done(new DoneCallback<Search>() {
                    @Override
                    public void onDone(Search search) {
                        if (mUICallback != null) {
                            mUICallback.onSearchCompleted(search, backFromList);
                        }
                    }
                })
                .fail(new FailCallback<RequestError>() {
                    @Override
                    public void onFail(RequestError result) {
                        onError(result, false);
                    }
                });
    }

    public FFSearchQuery buildFacetQuery(String query, Facet.Type facetType, int facetId, int oldGender) {
        FFSearchQuery searchQuery = new FFSearchQuery();
        searchQuery.setQuery(query);
        // Each gender returned by getGenders becomes its own GENDER filter value, added before the
        // facet filter.
        for (int gender : getGenders(oldGender)) {
            searchQuery.addIntFilter(FilterConstants.Keys.GENDER.toString(), gender);
        }
        // Brands and categories add the facet id as a string; any other facet type adds no facet
        // filter, leaving only the query, the genders and the price type.
        switch (facetType) {
            case BRANDS:
                searchQuery.addFilter(FilterConstants.Keys.BRANDS.toString(), String.valueOf(facetId));
                break;
            case CATEGORIES:
                searchQuery.addFilter(FilterConstants.Keys.CATEGORIES.toString(), String.valueOf(facetId));
                break;
            default:
                break;
        }
        // The price type uses the search page's filter; unlike buildGenderQuery, no seasons filter
        // is added here.
        searchQuery.addFilter(FilterConstants.Keys.PRICE_TYPE.toString(), PriceUtils.getPriceTypeFilter(Constants.AppPage.SEARCH));
        return searchQuery;
    }

    public FFSearchQuery buildGenderQuery(String searchTerm, int gender) {
        FFSearchQuery searchQuery = new FFSearchQuery();
        searchQuery.setQuery(searchTerm);
        for (int genderToSearch : getGenders(gender)) {
            searchQuery.addIntFilter(FilterConstants.Keys.GENDER.toString(), genderToSearch);
        }
        searchQuery.addFilter(FilterConstants.Keys.PRICE_TYPE.toString(), PriceUtils.getPriceTypeFilter(Constants.AppPage.SEARCH));
        // A seasons filter is added too, taken for the search page like the price type.
        searchQuery.addFilter(FilterConstants.Keys.SEASONS.toString(), SeasonsUtils.getSeasonsFilter(Constants.AppPage.SEARCH));
        return searchQuery;
    }

    public void loadStopWords(String config, int gender) {
        FFPromise.wrap(SearchPromises.getStopWords(config, gender))
                .done(new DoneCallback<List<SearchStopWord>>() {
                    @Override
                    public void onDone(List<SearchStopWord> stopWords) {
                        // A null list is not delivered, so the callback only ever receives a list.
                        if (mUICallback != null && stopWords != null) {
                            mUICallback.onStopWordsLoaded(stopWords);
                        }
                    }
                })
                .fail(new FailCallback<RequestError>() {
                    // Failures are ignored: the callback is not told, so no stop words reach the
                    // screen for this request.
                    @Override
                    public void onFail(RequestError result) {
                    }
                });
    }
}
