/*
 * Process-wide event channel for explore search: one stream carries search text changes, the other
 * carries recent-search signals, both reached through one singleton that is created on first use.
 */
package com.raldeno.searchspotlight.emitter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class ExploreSearchEmitter
{
    public static volatile ExploreSearchEmitter instance;
    /**
     * PublishSubject replays nothing, so a subscriber sees only values emitted after it
     * subscribes. RxJava 3 rejects null, so emitting a null String or Boolean throws
     * NullPointerException.
     */
    public final PublishSubject searchChanges = PublishSubject.create();
    public final PublishSubject recentSearch = PublishSubject.create();

    public static ExploreSearchEmitter getInstance()
    {
        if (instance == null)
        {
            synchronized (ExploreSearchEmitter.class)
            {
                if (instance == null)
                {
                    instance = new ExploreSearchEmitter();
                }
            }
        }
        return instance;
    }

    public void emitSearchChanges(String value)
    {
        searchChanges.onNext(value);
    }

    public Observable<String> observeSearchChanges()
    {
        return searchChanges;
    }

    public void emitRecentSearchOperation(Boolean value)
    {
        recentSearch.onNext(value);
    }

    public Observable<Boolean> observeRecentSearch()
    {
        return recentSearch;
    }
}
