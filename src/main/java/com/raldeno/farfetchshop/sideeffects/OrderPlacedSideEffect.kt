/*
 * Declares the ORDER_PLACED_SIDE_EFFECT side effect, broadcast before execution; execute completes
 * at once without work.
 */
package com.raldeno.farfetchshop.sideeffects

import com.raldeno.effects.core.SideEffect
import io.reactivex.rxjava3.core.Completable

class OrderPlacedSideEffect: SideEffect("ORDER_PLACED_SIDE_EFFECT", SideEffect.BroadcastType.BEFORE_EXEC) {
    override fun execute(): Completable {
        return Completable.complete()
    }
}
