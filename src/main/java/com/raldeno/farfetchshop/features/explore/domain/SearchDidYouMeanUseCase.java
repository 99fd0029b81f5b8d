/*
 * Asks the SDK's search API for "did you mean" alternatives to a typed query for one gender and
 * returns the list as an RxJava 3 Observable. The RxJava 2 stream from RxUtils is turned into a
 * Flowable with a buffering backpressure strategy, so it can be bridged into RxJava 3 as a
 * Reactive Streams Publisher. create() is the usual entry point, and the public constructor lets
 * tests supply a repository.
 */
package com.raldeno.farfetchshop.features.explore.domain;

import androidx.annotation.VisibleForTesting;

import com.raldeno.data.repositories.search.SearchRepository;
import com.raldeno.data.repositories.search.SearchRepositoryFactory;
import com.raldeno.domain.usecase.SingleUseCase;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.farfetchshop.utils.GenderUtils;
import com.raldeno.sdk.models.search.SearchDidYouMean;

import io.reactivex.BackpressureStrategy;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class SearchDidYouMeanUseCase implements SingleUseCase<SearchDidYouMeanUseCase.Query, List<SearchDidYouMean>> {
    public static final String CATEGORY = "Category";
    public static final String BRAND = "Brand";

    private final SearchRepository searchRepository;

    @VisibleForTesting
    public SearchDidYouMeanUseCase(SearchRepository searchRepository) {
        this.searchRepository = searchRepository;
    }

    public static SearchDidYouMeanUseCase create() {
        SearchRepository searchRepository = SearchRepositoryFactory.create();
        return new SearchDidYouMeanUseCase(searchRepository);
    }

    @Override
    public Observable<List<SearchDidYouMean>> execute(Query query) {
        // The single gender value is expanded with GenderUtils.createGenderList, and the
        // API response is returned unchanged.
        return Observable.fromPublisher(RxUtils.<List<SearchDidYouMean>>executeCallToObservable(FFSdk.getInstance().getSearchAPI().didYouMean(
                query.queryText, GenderUtils.createGenderList(query.gender)), RxUtils.listOf(SearchDidYouMean.class)).toFlowable(BackpressureStrategy.BUFFER));
    }

    /**
     * Input for execute: the raw text and the single gender value that is expanded before the
     * call.
     */
    public static class Query {
        final String queryText;
        final int gender;

        public Query(String queryText, int gender) {
            this.queryText = queryText;
            this.gender = gender;
        }
    }
}
