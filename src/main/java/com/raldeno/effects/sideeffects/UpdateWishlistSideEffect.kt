/*
 * Payload-free side effect whose work completes at once; it is broadcast after execution under the
 * update-wishlist action.
 */
package com.raldeno.effects.sideeffects

import com.raldeno.effects.core.SideEffect
import com.raldeno.effects.core.SideEffectActions
import io.reactivex.rxjava3.core.Completable

/**
 * SideEffect to execute wishlist update
 */
class UpdateWishlistSideEffect : SideEffect(SideEffectActions.UPDATE_WISHLIST_SIDE_EFFECT, SideEffect.BroadcastType.AFTER_EXEC) {
    /**
     * Completes immediately, so the after-execution broadcast follows right after subscription.
     */
    override fun execute(): Completable = Completable.complete()
}
