/*
 * Adds RxJava 3 helpers that run a source on a background scheduler, deliver its results on the
 * Android main thread and report a loading flag. Each uiSubscribe applies subscribeOn and then the
 * observeOn overload defined here, which wraps the stream with a true-on-subscribe and
 * false-on-terminate callback only when isLoading is given. Every upstream error is wrapped as a
 * RequestError of type OTHER before it reaches onError. The JvmName lets Java call these functions
 * as static methods of RxExtensions.
 */
@file:JvmName("RxExtensions")

package com.raldeno.core.utils.extensions

import com.raldeno.toolkit.http.RequestError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

public fun <T : Any> Observable<T>.observeOn(
    scheduler: Scheduler,
    isLoading: ((Boolean) -> Unit)? = null
): Observable<T> {
    // This one-argument call resolves to the RxJava member, because members win over extensions,
    // so it does not recurse; with a null isLoading the elvis returns the stream unchanged.
    return observeOn(scheduler)
        .run {
            // The true callback runs on the thread that calls subscribe, since subscribeOn
            // forwards onSubscribe before scheduling, while the false callback runs on the
            // observing scheduler.
            isLoading?.let { isLoadingCallback ->
                doOnSubscribe {
                    isLoadingCallback(true)
                }
                    .doOnTerminate {
                        // This fires on completion or error only, so disposing before the source
                        // ends never reports false.
                        isLoadingCallback(false)
                    }
            } ?: this
        }
}

public fun <T : Any> Maybe<T>.observeOn(
    scheduler: Scheduler,
    isLoading: ((Boolean) -> Unit)? = null
): Maybe<T> {
    return observeOn(scheduler)
        .run {
            isLoading?.let { isLoadingCallback ->
                doOnSubscribe {
                    isLoadingCallback(true)
                }
                    .doOnTerminate {
                        isLoadingCallback(false)
                    }
            } ?: this
        }
}

public fun <T : Any> Single<T>.observeOn(
    scheduler: Scheduler,
    isLoading: ((Boolean) -> Unit)? = null
): Single<T> {
    return observeOn(scheduler)
        .run {
            isLoading?.let { isLoadingCallback ->
                doOnSubscribe {
                    isLoadingCallback(true)
                }
                    .doOnTerminate {
                        isLoadingCallback(false)
                    }
            } ?: this
        }
}

public fun Completable.observeOn(
    scheduler: Scheduler,
    isLoading: ((Boolean) -> Unit)? = null
): Completable {
    return observeOn(scheduler)
        .run {
            isLoading?.let { isLoadingCallback ->
                doOnSubscribe {
                    isLoadingCallback(true)
                }
                    .doOnTerminate {
                        isLoadingCallback(false)
                    }
            } ?: this
        }
}

/**
 * The Maybe and Observable variants give onError a default, while the Completable and Single
 * variants require the caller to pass one.
 */
@JvmOverloads
@Suppress("UNUSED")
public fun <T : Any> Maybe<T>.uiSubscribe(
    onSuccess: (T) -> Unit,
    onError: (RequestError) -> Unit = { it.reloadTransitMediator.transit() },
    isLoading: ((Boolean) -> Unit)? = null,
    subscribeOn: Scheduler = Schedulers.io()
): Disposable {
    return subscribeOn(subscribeOn)
        .observeOn(
            AndroidSchedulers.mainThread(),
            isLoading
        )
        .subscribe({
            // A Maybe that completes empty calls neither onSuccess nor onError.
            onSuccess(it)
        }, {
            // The original throwable is kept inside the RequestError, but its type is always
            // OTHER.
            onError(RequestError(RequestError.Type.OTHER, it))
        })
}

@JvmOverloads
@Suppress("UNUSED")
public fun Completable.uiSubscribe(
    onComplete: () -> Unit,
    onError: (RequestError) -> Unit,
    isLoading: ((Boolean) -> Unit)? = null,
    subscribeOn: Scheduler = Schedulers.io()
): Disposable {
    return subscribeOn(subscribeOn)
        .observeOn(
            AndroidSchedulers.mainThread(),
            isLoading
        )
        .subscribe({
            // Completion has no value, so only the callback itself is run.
            onComplete()
        }, {
            onError(RequestError(RequestError.Type.OTHER, it))
        })
}

@JvmOverloads
public fun <T : Any> Single<T>.uiSubscribe(
    onNext: (T) -> Unit,
    onError: (RequestError) -> Unit,
    isLoading: ((Boolean) -> Unit)? = null,
    subscribeOn: Scheduler = Schedulers.io()
): Disposable {
    return subscribeOn(subscribeOn)
        .observeOn(
            AndroidSchedulers.mainThread(),
            isLoading
        ).subscribe({
            // Despite its name, this callback runs once, with the single success value.
            onNext(it)
        }, {
            onError(RequestError(RequestError.Type.OTHER, it))
        })
}

@JvmOverloads
@Suppress("UNUSED")
public fun <T : Any> Observable<T>.uiSubscribe(
    onNext: (T) -> Unit,
    onError: (RequestError) -> Unit = { it.reloadTransitMediator.transit() },
    isLoading: ((Boolean) -> Unit)? = null,
    subscribeOn: Scheduler = Schedulers.io()
): Disposable {
    return subscribeOn(subscribeOn)
        .observeOn(
            AndroidSchedulers.mainThread(),
            isLoading
        )
        .subscribe({
            // This runs for each item, while normal completion is ignored and only the loading
            // callback sees it.
            onNext(it)
        }, {
            onError(RequestError(RequestError.Type.OTHER, it))
        })
}
