/*
 * Turns a chosen search suggestion into a product search query and connects the explore-by-gender
 * screen to its suggestion and recent-search use cases and to the emitter from
 * ExploreSearchEmitter.getInstance(). Search text changes come in from the emitter, and
 * recent-search saves go out through it. A save reports its result as one Boolean item. Only a
 * successful save also emits a saved operation, so listeners on the emitter hear nothing about
 * failed saves.
 */
package com.raldeno.farfetchshop.features.explore.gender;

import com.raldeno.explore.ExploreSearchEmitter;
import com.raldeno.explore.domain.usecase.GetSearchSuggestionsUseCase;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.features.explore.domain.SaveRecentSearchUseCase;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.SearchSuggestion;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExploreByGenderPresenter extends BaseDataSource {

    /**
     * Taken from ExploreSearchEmitter.getInstance(), so search changes and recent-search
     * operations go through whatever instance that call returns, not one owned by this presenter.
     */
    private final ExploreSearchEmitter searchEmitter = ExploreSearchEmitter.getInstance();

    private final GetSearchSuggestionsUseCase searchSuggestionsUseCase;
    private final SaveRecentSearchUseCase saveRecentSearchUseCase;

    public ExploreByGenderPresenter() {
        this.searchSuggestionsUseCase = GetSearchSuggestionsUseCase.create();
        this.saveRecentSearchUseCase = SaveRecentSearchUseCase.create();
    }

    public void emitRecentSearchOperation(boolean isSaved) {
        searchEmitter.emitRecentSearchOperation(isSaved);
    }

    /**
     * Builds a fresh query for the gender type. It records the suggestion id under
     * TopSearchCategory, adds a filter that depends on the suggestion type, and then adds price
     * type filters. For example, a BRAND suggestion with id 123 ends up with 123 under both
     * TopSearchCategory and BRANDS and gets no free-text query. An OTHER suggestion instead sets
     * the suggestion text as the query. Types outside the four cases get only the shared filters.
     */
    public FFSearchQuery getSearchQueryForSuggestion(SearchSuggestion suggestion, int genderType) {
        FFSearchQuery searchQueryForSuggestion = new FFSearchQuery(genderType);

        //inserts in the search filters the current selected suggestion
        FFFilterValue filterValue = new FFFilterValue(suggestion.getId());
        // The same FFFilterValue instance is added under TopSearchCategory and again under the
        // type-specific key below.
        searchQueryForSuggestion.addFilterValue("TopSearchCategory", filterValue);

        switch (suggestion.getType()) {
            case BRAND:
                searchQueryForSuggestion.addFilterValue(FilterConstants.Keys.BRANDS.toString(), filterValue);
                break;
            case CATEGORY:
                searchQueryForSuggestion.addFilterValue(FilterConstants.Keys.CATEGORIES.toString(), filterValue);
                break;
            case MERCHANT:
                searchQueryForSuggestion.addFilterValue(FilterConstants.Keys.BOUTIQUES.toString(), filterValue);
                break;
            case OTHER:
                searchQueryForSuggestion.setQuery(suggestion.getSuggestion());
                break;
        }

        //inserts in the search filters the sales price types
        List<FFFilterValue> priceTypeFilters = FFFilterValue.fromList(
                PriceUtils.getSalesPriceFiltersForPage(Constants.AppPage.SEARCH));
        searchQueryForSuggestion.addFilterValuesList(FilterConstants.Keys.PRICE_TYPE.toString(), priceTypeFilters);

        // The double-brace initializer creates an anonymous ArrayList subclass that holds the
        // FULL_PRICE and SALE values, stored under FFSearchQuery.PRICE_TYPE.
        List<FFFilterValue> priceFilter = new ArrayList<FFFilterValue>() {{
            add(new FFFilterValue(FilterConstants.PriceType.FULL_PRICE.value()));
            add(new FFFilterValue(FilterConstants.PriceType.SALE.value()));
        }};

        searchQueryForSuggestion.addFilterValuesList(FFSearchQuery.PRICE_TYPE, priceFilter);

        return searchQueryForSuggestion;
    }

    public Observable<String> observeSearchChanges() {
        return searchEmitter.observeSearchChanges();
    }

    /**
     * Turns the use case's completion into one Boolean. On completion it emits a saved operation
     * through the emitter and then yields true. Any error yields false and emits no operation. The
     * result passes through Flowable to reach the Observable type this class exposes.
     */
    public Observable<Boolean> saveRecentSearch(FFSearchQuery ffSearchQuery, String suggestion) {
        return Observable.fromPublisher(saveRecentSearchUseCase
                .execute(new SaveRecentSearchUseCase.Query(ffSearchQuery, suggestion))
                .doOnComplete(() -> emitRecentSearchOperation(true))
                .toSingleDefault(true)
                .onErrorReturnItem(false)
                .toFlowable());
    }

    /**
     * Only brand and category suggestions are requested. queryLength is passed to the use case's
     * query as given, and the result is adapted with RxUtils.fromRx3.
     */
    public Observable<List<SearchSuggestion>> searchSuggestions(int queryLength, String query) {

        GetSearchSuggestionsUseCase.Query suggestionsQuery = new GetSearchSuggestionsUseCase.Query(
                query, queryLength, Arrays.asList(SearchSuggestion.Type.BRAND, SearchSuggestion.Type.CATEGORY));

        return RxUtils.fromRx3(searchSuggestionsUseCase.execute(suggestionsQuery));
    }

}
