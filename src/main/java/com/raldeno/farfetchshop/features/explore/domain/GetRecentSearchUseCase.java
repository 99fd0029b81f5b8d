/*
 * Loads the stored recent searches from the shared RecentSearchRepository instance and returns the
 * whole list as an RxJava 3 Observable, bridged through the Flowable form of the repository's
 * result.
 */
package com.raldeno.farfetchshop.features.explore.domain;

import com.raldeno.domain.usecase.SingleUseCase;
import com.raldeno.farfetchshop.models.FFExploreRecentSearch;
import com.raldeno.farfetchshop.repository.recentSearch.RecentSearchRepository;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class GetRecentSearchUseCase implements SingleUseCase<GetRecentSearchUseCase.Query, List<FFExploreRecentSearch>> {

    private final RecentSearchRepository repository;

    private GetRecentSearchUseCase(RecentSearchRepository repository) {
        this.repository = repository;
    }

    public static GetRecentSearchUseCase create() {
        return new GetRecentSearchUseCase(RecentSearchRepository.getInstance());
    }

    @Override
    public Observable<List<FFExploreRecentSearch>> execute(Query query) {
        return Observable.fromPublisher(repository.getRecentSearchesList().toFlowable());
    }


    /**
     * Holds no parameters; execute never reads it, so the same list is requested whatever instance
     * is passed.
     */
    public static class Query {

    }
}
