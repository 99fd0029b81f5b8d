/*
 * Works like the Completable variant but for an Observable: the SideEffect, if set, starts only
 * when the stream completes, not for each emitted item.
 */
package com.raldeno.effects

import android.content.Context
import com.raldeno.effects.sideeffects.SideEffect
import io.reactivex.Observable

class ObservableCause<T>(private val observableAction: Observable<T>) :
    Cause<Observable<T>>(observableAction) {

    override fun getMAction(): Observable<T> {
        return observableAction
    }

    override fun withSideEffect(sideEffect: SideEffect?): ObservableCause<T> {
        // Null keeps the previously set effect.
        sideEffect?.let { this.sideEffect = it }
        return this
    }

    /**
     * A stream that errors or never completes never triggers the effect.
     */
    fun create(context: Context): Observable<T> {
        return getMAction().doOnComplete {
            if (sideEffect != null) {
                executeSideEffect(context)
            }
        }
    }
}
