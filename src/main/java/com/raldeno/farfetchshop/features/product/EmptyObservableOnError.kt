/*
 * Error-recovery function that swallows any Throwable and resumes with an empty observable, so the
 * stream simply completes.
 */
package com.raldeno.farfetchshop.features.product

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object EmptyObservableOnError : Function<Throwable, ObservableSource<Nothing>> {
    override fun apply(t: Throwable) = Observable.empty<Nothing>()
}
