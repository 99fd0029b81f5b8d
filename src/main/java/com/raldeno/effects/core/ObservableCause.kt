/*
 * Wraps an Observable so the attached side effect runs when the stream completes. It does not run
 * per emitted item, and never runs for a stream that errors or never ends.
 */
package com.raldeno.effects.core

import android.content.Context
import io.reactivex.rxjava3.core.Observable

class ObservableCause<T : Any>(override val mAction: Observable<T>) : Cause<Observable<T>>(mAction) {
    override fun withSideEffect(sideEffect: SideEffect?): ObservableCause<T> {
        // A null argument keeps any side effect already set.
        sideEffect?.let {
            this.sideEffect = sideEffect
        }
        return this
    }

    fun create(context: Context): Observable<T> = mAction.doOnComplete {
        executeSideEffect(context)
    }

    /**
     * Builds the same chain as create.
     */
    fun createObservable(context: Context): Observable<T> = mAction.doOnComplete {
        executeSideEffect(context)
    }
}
