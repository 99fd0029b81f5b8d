/*
 * Runs a product search through the SDK's search API and emits the parsed Search result. Query
 * holds the term, paging, sort field, sort direction and filters. execute passes them unchanged to
 * searchProducts, has RxUtils wrap the call as a Search stream, and bridges that stream to an
 * RxJava 3 Observable through a Flowable.
 */
package com.raldeno.domain.usecase.search;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.raldeno.data.repositories.search.SearchRepository;
import com.raldeno.data.repositories.search.SearchRepositoryFactory;
import com.raldeno.domain.usecase.SingleUseCase;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.search.Search;
import com.raldeno.sdk.models.search.SortConstants;

import io.reactivex.BackpressureStrategy;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public class SearchUseCase implements SingleUseCase<SearchUseCase.Query, Search> {

    private final SearchRepository repository;

    @VisibleForTesting
    public SearchUseCase (SearchRepository repository) {
        this.repository = repository;
    }

    @NonNull
    public static SearchUseCase create () {
        return new SearchUseCase(
                SearchRepositoryFactory.getInstance());
    }

    @Override
    public Observable<Search> execute (final Query params) {
        // toFlowable followed by Observable.fromPublisher converts between the two RxJava
        // generations imported here; the BUFFER strategy holds every item instead of dropping any
        // under backpressure.
        return Observable.fromPublisher(RxUtils.<Search>executeCallToObservable(FFSdk.getInstance().getSearchAPI().searchProducts(
                params.searchTerm,
                params.page,
                params.pageSize,
                params.sortBy,
                params.sortDirection,
                params.filters), Search.class).toFlowable(BackpressureStrategy.BUFFER));
    }

    public static final class Query {
        final String searchTerm;
        final int page;
        final int pageSize;
        final String sortBy;
        final String sortDirection;
        final Map<String, List<String>> filters;

        public Query (String searchTerm,
                      int page,
                      int pageSize,
                      String sortBy,
                      SortConstants.Directions sortDirection,
                      Map<String, List<String>> filters) {

            this.searchTerm = searchTerm;
            this.page = page;
            this.pageSize = pageSize;
            this.sortBy = sortBy;
            // A null direction becomes an empty string, so sortDirection is never null; any other
            // value is stored as the enum's toString.
            this.sortDirection = sortDirection != null ? sortDirection.toString() : "";
            this.filters = filters;
        }
    }
}
