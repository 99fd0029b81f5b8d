/*
 * Runs a keyword product search in two stages and records successful searches as recent searches.
 * searchForStopWord first asks for stop words matching the text and gender. searchAfterStopWord
 * then turns the first match into a brand or category filter query, or keeps the text as a keyword
 * query, and fetches the first page of products. saveResults stores an FFRecentSearch when that
 * result has products. mSearchQuery and filterSearch are shared state rewritten by each search, so
 * getSearchTitle and getSearchQuery reflect the most recently built query.
 */
package com.raldeno.farfetchshop.datasources.search;

import com.raldeno.core.tracking.TrackField;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFRecentSearch;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.rx.SearchRx;
import com.raldeno.farfetchshop.tracker.data.CertonaDataCollection;
import com.raldeno.farfetchshop.tracker.views.search.SearchCollect;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.SeasonsUtils;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.Search;
import com.raldeno.sdk.models.search.SearchStopWord;
import com.raldeno.sdk.models.search.SearchSuggestion;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchPresenter extends BaseSearchPresenter {
    /**
     * Query built by the latest search; replaced on every call of searchAfterStopWord and exposed
     * through getSearchQuery.
     */
    @TrackField("keywordSearch")
    private FFSearchQuery mSearchQuery;
    /**
     * True when the latest query filters by a brand or category id instead of matching text;
     * written by buildFilterQuery or the keyword branch of searchAfterStopWord, and read by
     * getSearchTitle.
     */
    private boolean filterSearch;

    // ------------------------------------------------------------------------
    // user interaction
    // ------------------------------------------------------------------------

    @Override
    public boolean onRetryClicked() {
        // When the base class does not handle the retry, the UI is asked to rerun the stop-word
        // search; either way the click is reported as handled.
        if (!super.onRetryClicked())
            mUICallback.searchForStopWord();
        return true;
    }

    // ------------------------------------------------------------------------
    // search
    // ------------------------------------------------------------------------

    public Observable<Boolean> searchForStopWord(String mQueryText, int gender) {
        return SearchRx.getSearchForStopWord(mQueryText, gender)
                .flatMap((Function<List<SearchStopWord>, ObservableSource<Boolean>>) searchStopWords -> {
                    // Building the query here also sets filterSearch, which getSearchTitle reads
                    // next, so these two steps must stay in this order.
                    final ObservableSource<Search> search = searchAfterStopWord(mQueryText, gender, searchStopWords);
                    // Title taken now, before a later search can overwrite filterSearch.
                    final String displayValue = getSearchTitle(mQueryText);
                    return Observable.wrap(search).flatMapSingle(result -> toSaveResults(mQueryText, gender, result, displayValue));
                });
    }

    private ObservableSource<Search> searchAfterStopWord(String queryText, int gender, List<SearchStopWord> searchStopWords) throws Exception {
        // Only the first stop word is used; a null or empty list means a plain keyword search.
        if (searchStopWords != null && !searchStopWords.isEmpty()){
            mSearchQuery = buildFilterQuery(queryText, searchStopWords.get(0).getType(), searchStopWords.get(0).getValue(), gender);
        } else {
            mSearchQuery = buildSearchQuery(queryText, gender);
            filterSearch = false;
        }

        // Always requests page 1 with 20 items, using the sort criteria, direction and filters
        // held by the query just built.
        return SearchRx.searchProducts(mSearchQuery.getQuery(), 1, 20,
                mSearchQuery.getSortCriteria(), mSearchQuery.getSortDirection(),
                mSearchQuery.getAllQueryFilters());
    }

    private SingleSource toSaveResults(String queryText, int gender, Search search, String displayValue) throws Exception {
        return saveResults(queryText, gender, search, displayValue);
    }

    public String getSearchTitle(String query) {
        // Keyword searches are shown in single quotes, e.g. dress becomes 'dress'; brand or
        // category searches return the text unchanged.
        if (!filterSearch)
            return "\'" + query + "\'";
        return query;
    }

    public FFSearchQuery getSearchQuery() {
        return mSearchQuery;
    }

    // ------------------------------------------------------------------------
    // helpers
    // ------------------------------------------------------------------------

    // Stores the search as a recent search when it found products; errors are swallowed.
    @SearchCollect("keywordSearchResult")
    @CertonaDataCollection("Certona Search")
    private Single<Boolean> saveResults(String queryText, int gender, @TrackParam("keywordSearchResult") Search search, String displayValue) {
        // Runs on the computation scheduler and emits true when the search was stored and also
        // when any step fails. It emits false when the filter drops the result: a totalItems of 0
        // leaves the Maybe empty, so switchIfEmpty supplies false.
        return Single.fromCallable(() -> search)
                .subscribeOn(Schedulers.computation())
                .filter(result -> result != null && result.getProducts() != null && result.getProducts().getTotalItems() > 0)
                .map(foundSearch -> {
                    final FFRecentSearch recentSearch = new FFRecentSearch();
                    recentSearch.setId(-1);
                    // Title taken when the search that produced this result was built.
                    recentSearch.setDisplayValue(displayValue);
                    recentSearch.setSearchQuery(queryText);
                    recentSearch.setType(SearchSuggestion.Type.OTHER);
                    recentSearch.setTimeStamp(System.currentTimeMillis());
                    recentSearch.setGender(gender);
                    return recentSearch;
                })
                .doOnSuccess(recentSearch -> saveRecentSearch(recentSearch))
                .map(recentSearch -> true)
                .onErrorReturn(throwable -> true)
                .switchIfEmpty(Maybe.just(false))
                .toSingle();
    }

    /**
     * Plain keyword query plus the sale price-type and sales-season filters configured for the
     * search page.
     */
    private FFSearchQuery buildSearchQuery(String query, int gender) {
        FFSearchQuery ffSearchQuery = new FFSearchQuery(gender);
        ffSearchQuery.setQuery(query);
        ffSearchQuery.addFilterValuesList(FilterConstants.Keys.PRICE_TYPE.toString(), FFFilterValue.fromList(PriceUtils.getSalesPriceFiltersForPage(Constants.AppPage.SEARCH)));
        ffSearchQuery.addFilterValuesList(FilterConstants.Keys.SALES_SEASON.toString(), FFFilterValue.fromList(SeasonsUtils.getSalesSeasonFiltersForPage(Constants.AppPage.SEARCH)));
        return ffSearchQuery;
    }

    private FFSearchQuery buildFilterQuery(String query, Facet.Type searchStopWordType, int value, int gender) {
        FFSearchQuery ffSearchQuery = new FFSearchQuery(gender);

        // Brand and category stop words become id filters with no text query; any other type keeps
        // the text, and filterSearch records which form was built.
        switch (searchStopWordType){
            case BRANDS:
                ffSearchQuery.addFilterValue(FilterConstants.Keys.BRANDS.toString(), new FFFilterValue(value));
                filterSearch = true;
                break;
            case CATEGORIES:
                ffSearchQuery.addFilterValue(FilterConstants.Keys.CATEGORIES.toString(), new FFFilterValue(value));
                filterSearch = true;
                break;
            default:
                ffSearchQuery.setQuery(query);
                filterSearch = false;
        }

        // Same price-type and sales-season filters as buildSearchQuery, added whichever branch
        // ran.
        ffSearchQuery.addFilterValuesList(FilterConstants.Keys.PRICE_TYPE.toString(), FFFilterValue.fromList(PriceUtils.getSalesPriceFiltersForPage(Constants.AppPage.SEARCH)));
        ffSearchQuery.addFilterValuesList(FilterConstants.Keys.SALES_SEASON.toString(), FFFilterValue.fromList(SeasonsUtils.getSalesSeasonFiltersForPage(Constants.AppPage.SEARCH)));
        return ffSearchQuery;
    }
}
