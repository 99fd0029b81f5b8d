/*
 * Clears every stored recent search through the shared RecentSearchRepository instance and adapts
 * the repository's result into an RxJava 3 Completable by way of its Flowable form; the
 * constructor is private, so instances come only from create().
 */
package com.raldeno.farfetchshop.features.explore.domain;

import com.raldeno.domain.usecase.CompletableUseCase;
import com.raldeno.farfetchshop.repository.recentSearch.RecentSearchRepository;

import io.reactivex.rxjava3.core.Completable;

public class ClearRecentSearchUseCase implements CompletableUseCase<ClearRecentSearchUseCase.Query> {

    private final RecentSearchRepository repository;

    private ClearRecentSearchUseCase(RecentSearchRepository repository) {
        this.repository = repository;
    }

    public static ClearRecentSearchUseCase create() {
        return new ClearRecentSearchUseCase(RecentSearchRepository.getInstance());
    }

    @Override
    public Completable execute(Query query) {
        return Completable.fromPublisher(repository.clearRecentSearches().toFlowable());
    }

    /**
     * Empty marker; execute never reads it.
     */
    public static class Query {
    }
}
