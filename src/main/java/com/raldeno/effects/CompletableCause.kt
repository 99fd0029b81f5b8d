/*
 * Wraps a Completable so that a SideEffect, when one is set, runs after the Completable completes
 * successfully.
 */
package com.raldeno.effects

import android.content.Context
import com.raldeno.effects.sideeffects.SideEffect
import io.reactivex.Completable

class CompletableCause(private val completableAction: Completable) :
    Cause<Completable>(completableAction) {

    override fun getMAction(): Completable {
        return completableAction
    }

    override fun withSideEffect(sideEffect: SideEffect?): CompletableCause {
        // A null argument leaves any earlier side effect in place instead of clearing it.
        sideEffect?.let { this.sideEffect = sideEffect }
        return this
    }

    /**
     * The effect starts from doOnComplete, so it runs on each successful subscription and not on
     * error.
     */
    fun create(context: Context): Completable {
        return getMAction().doOnComplete {
            if (sideEffect != null) {
                executeSideEffect(context)
            }
        }
    }
}
