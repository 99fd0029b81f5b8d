package com.raldeno.common.rx.elapsed.time

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

// The start time is taken when the work is created, not when it is subscribed to.
fun <T : Any> runWithElapsedTime(work: () -> Observable<T>): Observable<ResultWithElapsedTime<T>> {
    val startTime = System.currentTimeMillis()
    // Every emitted item is timed from the same start, so later items show larger times.
    return work().map { result ->
        val endTime = System.currentTimeMillis() -startTime
        ResultWithElapsedTime(result, endTime)
    }
}

fun <T : Any> runWithElapsedTimeSingle(work: () -> Single<T>): Single<ResultWithElapsedTime<T>> {
    val startTime = System.currentTimeMillis()
    // Started at 1000 and a result at 1250 gives 250 ms; errors pass through untimed.
    return work().flatMap { result ->
        val endTime = System.currentTimeMillis() -startTime
        Single.just(ResultWithElapsedTime(result, endTime))
    }
}
