/*
 * Looks up stop words matching a search term, up to the given limit, and emits them as one list.
 * The call goes through SearchRx with only the term and the limit from Query. The result is
 * bridged to an RxJava 3 Observable through a Flowable with the BUFFER strategy, so the single
 * list reaches the subscriber without being dropped.
 */
package com.raldeno.explore.domain.usecase;

import android.support.annotation.VisibleForTesting;

import com.raldeno.data.repositories.search.SearchRepository;
import com.raldeno.data.repositories.search.SearchRepositoryFactory;
import com.raldeno.domain.usecase.SingleUseCase;
import com.raldeno.farfetchshop.rx.SearchRx;
import com.raldeno.sdk.models.search.SearchStopWord;

import io.reactivex.BackpressureStrategy;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class SearchStopWordUseCase
        implements SingleUseCase<SearchStopWordUseCase.Query, List<SearchStopWord>> {

    private final SearchRepository repository;

    @VisibleForTesting
    public SearchStopWordUseCase(SearchRepository repository) {
        this.repository = repository;
    }

    public static SearchStopWordUseCase create() {
        return new SearchStopWordUseCase(SearchRepositoryFactory.getInstance());
    }

    @Override
    public Observable<List<SearchStopWord>> execute(final Query params) {
        return Observable.fromPublisher(SearchRx.getSearchForStopWord(params.term, params.limit).toFlowable(BackpressureStrategy.BUFFER));
    }

    public static class Query {
        final String term;
        final int limit;

        public Query(String term, int limit) {
            this.term = term;
            this.limit = limit;
        }
    }
}
