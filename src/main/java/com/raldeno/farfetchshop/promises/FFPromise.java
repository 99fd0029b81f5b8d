/*
 * Every helper returns a promise passed through one shared AndroidDeferredManager. The
 * single-promise and array forms hand their input straight to it under several aliases. whenAll
 * instead builds its own DeferredObject, stores each result by index, keeps the first recorded
 * rejection and settles only after every input has settled.
 */
package com.raldeno.farfetchshop.promises;

import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredManager;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MasterProgress;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;
import org.jdeferred.multiple.OneResult;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Combines jdeferred promises; done, fail and always callbacks run on the main thread.
 */
public final class FFPromise {

    private static final AndroidDeferredManager MANAGER = new AndroidDeferredManager();

    private FFPromise() {
    }

    public static <D, F, P> Promise<D, F, P> when(Promise<D, F, P> promise) {
        return MANAGER.when(promise);
    }

    /**
     * Resolves with every result once all resolve; rejects as soon as one rejects.
     */
    public static Promise<MultipleResults, OneReject, MasterProgress> when(Promise... promises) {
        return MANAGER.when(promises);
    }

    /**
     * wrap, of and from each do exactly what when does for one promise.
     */
    public static <D, F, P> Promise<D, F, P> wrap(Promise<D, F, P> promise) {
        return when(promise);
    }

    public static <D, F, P> Promise<D, F, P> of(Promise<D, F, P> promise) {
        return when(promise);
    }

    public static <D, F, P> Promise<D, F, P> from(Promise<D, F, P> promise) {
        return when(promise);
    }

    /**
     * Same as the array form of when, so it fails on the first rejection, unlike whenAll.
     */
    public static Promise<MultipleResults, OneReject, MasterProgress> all(Promise... promises) {
        return when(promises);
    }

    /**
     * Waits for every promise to settle, then rejects with the first rejection or resolves with
     * all results.
     */
    public static Promise<MultipleResults, OneReject, MasterProgress> whenAll(final Promise... promises) {
        final DeferredObject<MultipleResults, OneReject, MasterProgress> deferred = new DeferredObject<>();
        final Results results = new Results(promises.length);
        final OneReject[] firstReject = new OneReject[1];
        final AtomicInteger pending = new AtomicInteger(promises.length);
        // With no inputs no always callback ever fires, so the empty results are resolved here.
        if (promises.length == 0) {
            deferred.resolve(results);
        }
        for (int i = 0; i < promises.length; i++) {
            final int index = i;
            final Promise promise = promises[i];
            // Results are stored at their input's index, so they keep argument order whatever the
            // completion order.
            promise.done(result -> results.put(index, new OneResult(index, promise, result)))
                    .fail(reject -> {
                        // Locked so that only one rejection is stored when callbacks run
                        // concurrently; later ones are dropped.
                        synchronized (firstReject) {
                            if (firstReject[0] == null) {
                                firstReject[0] = new OneReject(index, promise, reject);
                            }
                        }
                    })
                    .always((state, resolved, rejected) -> {
                        // The counter starts at the input count, so the call that brings it to
                        // zero is the last to settle and decides the outcome: with three inputs,
                        // the third always callback rejects if any failed, else resolves.
                        if (pending.decrementAndGet() == 0) {
                            if (firstReject[0] != null) {
                                deferred.reject(firstReject[0]);
                            } else {
                                deferred.resolve(results);
                            }
                        }
                    });
        }
        return MANAGER.when(deferred.promise());
    }

    private static final class Results extends MultipleResults {
        Results(int size) {
            super(size);
        }

        synchronized void put(int index, OneResult result) {
            set(index, result);
        }
    }
}
