/*
 * Process-wide relay for home module operations, each carrying an integer paired with a product
 * unit. Producers push through emitModules and consumers subscribe through observeModules; both
 * use the same PublishSubject. Subscribers only see operations emitted after they subscribe,
 * because nothing is replayed.
 */
package com.raldeno.farfetchshop.datasources.home;

import com.raldeno.home.domain.models.FFProductUnit;
import com.raldeno.home.domain.usecase.HomeOperation;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import kotlin.Pair;

public class HomeModulesEmitter {

    /**
     * Volatile so that a thread reading a non-null instance outside the lock also sees the fully
     * constructed emitter.
     */
    private static volatile HomeModulesEmitter instance;

    public static HomeModulesEmitter getInstance() {
        // Copying the field into a local means the common path reads the volatile field only once.
        HomeModulesEmitter result = instance;
        if (result == null) {
            synchronized (HomeModulesEmitter.class) {
                // Re-checked under the lock so two threads that both saw null on the first check
                // still create only one emitter.
                result = instance;
                if (result == null) {
                    instance = result = new HomeModulesEmitter();
                }
            }
        }
        return result;
    }

    private final PublishSubject<HomeOperation<Pair<Integer, FFProductUnit>>> modulesSubject = PublishSubject.create();

    public Observable<HomeOperation<Pair<Integer, FFProductUnit>>> observeModules() {
        return modulesSubject;
    }

    public void emitModules(final HomeOperation<Pair<Integer, FFProductUnit>> modules) {
        modulesSubject.onNext(modules);
    }
}
