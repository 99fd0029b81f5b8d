/*
 * Fetches search suggestions for a term, optionally keeps only chosen suggestion types, and caps
 * the result at a limit. The term is built into a suggestion query and turned into a filter map,
 * which is sent to the SDK search API. The parsed list then passes through the type filter and the
 * size cap in that order, so the limit counts only suggestions that survived filtering.
 */
package com.raldeno.explore.domain.usecase;

import android.support.annotation.VisibleForTesting;

import com.raldeno.data.repositories.search.SearchRepository;
import com.raldeno.data.repositories.search.SearchRepositoryFactory;
import com.raldeno.data.usecases.SearchFiltersUseCase;
import com.raldeno.domain.helper.SearchQueryHelper;
import com.raldeno.domain.usecase.SingleUseCase;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.search.SearchSuggestion;

import io.reactivex.BackpressureStrategy;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetSearchSuggestionsUseCase
        implements SingleUseCase<GetSearchSuggestionsUseCase.Query, List<SearchSuggestion>> {

    private final SearchRepository repository;

    @VisibleForTesting
    public GetSearchSuggestionsUseCase(SearchRepository repository) {
        this.repository = repository;
    }

    public static GetSearchSuggestionsUseCase create() {
        return new GetSearchSuggestionsUseCase(SearchRepositoryFactory.getInstance());
    }

    @Override
    public Observable<List<SearchSuggestion>> execute(final Query params) {
        // The filter map is copied into a new HashMap, so the map handed to the API is separate
        // from the one handleFilters returned.
        HashMap<String, List<String>> filters = new HashMap<>(new SearchFiltersUseCase().handleFilters(SearchQueryHelper.buildSuggestionSearchQuery(params.term, null, null)));
        return Observable.fromPublisher(RxUtils.<List<SearchSuggestion>>executeCallToObservable(FFSdk.getInstance().getSearchAPI().getSearchSuggestions(filters),
                        RxUtils.listOf(SearchSuggestion.class)).toFlowable(BackpressureStrategy.BUFFER))
                .map(searchSuggestions -> {
                    // An empty types list, which the two-argument Query constructor sets, means no
                    // type filtering.
                    if (params.types.isEmpty())
                        return searchSuggestions;
                    else
                        return filterByType(searchSuggestions, params.types);
                })
                .map(all -> all.size() > params.limit ? all.subList(0, params.limit) : all);
    }

    /**
     * Keeps the input order and returns a new list; a suggestion passes when its type is contained
     * in types.
     */
    private List<SearchSuggestion> filterByType(List<SearchSuggestion> searchSuggestions,
                                                List<SearchSuggestion.Type> types) {
        List<SearchSuggestion> filtered = new ArrayList<>(types.size());
        for (SearchSuggestion suggestion : searchSuggestions)
            if (types.contains(suggestion.getType()))
                filtered.add(suggestion);
        return filtered;
    }

    public static class Query {
        final String term;
        final int limit;
        final List<SearchSuggestion.Type> types;

        public Query(String term, int limit, List<SearchSuggestion.Type> types) {
            this.term = term;
            this.limit = limit;
            this.types = types;
        }

        public Query(String term, int limit) {
            this.term = term;
            this.limit = limit;
            this.types = new ArrayList<>();
        }
    }
}
