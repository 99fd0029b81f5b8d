/*
 * Base class for repositories that react to the app moving between background and foreground. The
 * constructor subscribes to the lifecycle observer and routes each emission to the matching
 * abstract hook. clearPersistence removes one key from a store on the io scheduler without
 * waiting.
 */
package com.raldeno.farfetchshop.repository;

import com.raldeno.farfetchshop.utils.FFAppLifecycleObserver;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

abstract public class FFBaseRepository {

    FFBaseRepository() {
        FFAppLifecycleObserver appObserver = FFAppLifecycleObserver.getInstance();
        // The disposable is handed to the observer, which then holds this subscription.
        appObserver.addDisposable(appObserver.subscribeToLifecycle().subscribe(appGoesBackground -> {
                    if (appGoesBackground) {
                        onEnterBackground();
                    } else {
                        onEnterForeground();
                    }
                })
        );
    }

    abstract void onEnterBackground();

    abstract void onEnterForeground();

    /**
     * Fire-and-forget: the key is removed asynchronously after this method returns.
     */
    protected void clearPersistence(PersistenceDataStore store, String key) {
        Completable.fromAction(() -> store.clear(key))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
