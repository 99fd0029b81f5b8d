/*
 * Wraps a Completable so the attached side effect runs each time the action completes; if the
 * action fails, the side effect never runs.
 */
package com.raldeno.effects.core

import android.content.Context
import io.reactivex.rxjava3.core.Completable

class CompletableCause(override val mAction: Completable) : Cause<Completable>(mAction) {
    override fun withSideEffect(sideEffect: SideEffect?): CompletableCause {
        // A null argument keeps any side effect already set.
        sideEffect?.let {
            this.sideEffect = sideEffect
        }
        return this
    }

    /**
     * Nothing runs until the result is subscribed, and each completing subscription runs the side
     * effect again.
     */
    fun create(context: Context): Completable = mAction.doOnComplete {
        executeSideEffect(context)
    }
}
