/*
 * Process-wide hub through which one part of the explore screen pushes search terms and
 * recent-search flags to the others. Each emit method feeds a PublishSubject that the matching
 * observe method returns, so a subscriber sees only values emitted after it subscribes.
 */
package com.raldeno.explore;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ExploreSearchEmitter {

    private static volatile ExploreSearchEmitter instance;
    private final PublishSubject<String> searchChanges = PublishSubject.create();
    private final PublishSubject<Boolean> recentSearch = PublishSubject.create();

    public static ExploreSearchEmitter getInstance() {

        // Double-checked locking: the volatile field is read once into a local, and the lock is
        // taken only while no instance exists, so at most one emitter is ever created.
        ExploreSearchEmitter localRef = instance;
        if (localRef == null) {
            synchronized (ExploreSearchEmitter.class) {
                localRef = instance;
                if (localRef == null) {
                    instance = localRef = new ExploreSearchEmitter();
                }
            }
        }
        return localRef;
    }

    public void emitRecentSearchOperation(Boolean operation) {
        recentSearch.onNext(operation);
    }

    public void emitSearchChanges(String searchTerm) {
        searchChanges.onNext(searchTerm);
    }

    public Observable<Boolean> observeRecentSearch () {
        return recentSearch;
    }

    public Observable<String> observeSearchChanges () {
        return searchChanges;
    }
}
