package com.raldeno.farfetchshop.core.reactive

import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Adapter for [CompletableObserver] providing empty implementations of the methods.
 */
open class CompletableObserverAdapter :
    CompletableObserver {
    /**
     * Subclasses override only the callbacks they need.
     */
    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {}

    /**
     * Errors are swallowed unless a subclass overrides this.
     */
    override fun onError(e: Throwable) {}
}
