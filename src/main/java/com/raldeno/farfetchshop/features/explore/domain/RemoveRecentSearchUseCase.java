/*
 * Deletes one stored recent search, picked by its integer id, through the shared
 * RecentSearchRepository instance and returns the outcome as an RxJava 3 Completable bridged
 * through a Flowable.
 */
package com.raldeno.farfetchshop.features.explore.domain;

import com.raldeno.domain.usecase.CompletableUseCase;
import com.raldeno.farfetchshop.repository.recentSearch.RecentSearchRepository;

import io.reactivex.rxjava3.core.Completable;

public class RemoveRecentSearchUseCase implements CompletableUseCase<RemoveRecentSearchUseCase.Query> {

    private final RecentSearchRepository repository;

    private RemoveRecentSearchUseCase(RecentSearchRepository repository) {
        this.repository = repository;
    }

    public static RemoveRecentSearchUseCase create() {
        return new RemoveRecentSearchUseCase(RecentSearchRepository.getInstance());
    }

    @Override
    public Completable execute(Query query) {
        return Completable.fromPublisher(repository.removeRecentSearch(query.searchId).toFlowable());
    }

    public static class Query {
        /**
         * Passed unchanged to removeRecentSearch; it is package-private, so only code in this
         * package reads it.
         */
        int searchId;

        public Query(int searchId) {
            this.searchId = searchId;
        }
    }
}
