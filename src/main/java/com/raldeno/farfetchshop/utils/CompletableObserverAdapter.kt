/*
 * Empty CompletableObserver whose callbacks do nothing, so subclasses override only the events
 * they need.
 */
package com.raldeno.farfetchshop.utils

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

open class CompletableObserverAdapter : CompletableObserver {

    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
    }
}
