package com.raldeno.core.utils.extensions

import io.reactivex.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable

/** RxJava 2 source as RxJava 3, through Reactive Streams; disposing cancels the upstream. */
fun <T : Any> io.reactivex.Observable<T>.toV3(): Observable<T> =
    Flowable.fromPublisher(toFlowable(BackpressureStrategy.BUFFER)).toObservable()
