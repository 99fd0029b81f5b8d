/*
 * Times loading steps by calling loadingStarted and loadingEnded on an optional
 * AppLaunchPerformanceBuilder, wrapping a Single, a Completable or a plain block. A null helper
 * leaves the work untimed.
 */
@file:JvmName("AppLaunchPerformanceBuilderKt")

package com.raldeno.farfetchshop.helpers

import com.raldeno.farfetchshop.helpers.AppLaunchPerformanceBuilder.Type
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableTransformer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer

fun <T : Any> Single<T>.measurePerformance(type: Type, helper: AppLaunchPerformanceBuilder?): Single<T> {
    if (helper == null) return this

    return this
        .compose(SingleTransformer<T, T> {
            // This runs when compose is applied, at assembly time, not at subscription.
            helper.loadingStarted(type)
            it
        })
        .doOnTerminate { helper.loadingEnded(type) }
}

fun Completable.measurePerformance(
    type: Type,
    helper: AppLaunchPerformanceBuilder?
): Completable {
    if (helper == null) return this
    return this
        .compose(CompletableTransformer {
            helper.loadingStarted(type)
            // Here this is the receiver Completable, the same object as the transformer argument.
            this
        })
        .doOnTerminate { helper.loadingEnded(type) }
}

fun measurePerformance(type: Type, helper: AppLaunchPerformanceBuilder?, method: () -> Unit) {

    helper?.loadingStarted(type)
    method()
    // This line is not reached if method throws.
    helper?.loadingEnded(type)
}
