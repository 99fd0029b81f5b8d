package com.raldeno.farfetchshop.sideeffects

import com.raldeno.effects.core.SideEffect
import io.reactivex.rxjava3.core.Completable

/**
 * Supplies only the identifying name; its broadcast is the whole effect, so execute does no work.
 */
class RecentlyViewedSideEffect: SideEffect("RECENTLY_VIEWED_PRODUCT_SIDE_EFFECT", SideEffect.BroadcastType.BEFORE_EXEC) {
    override fun execute(): Completable = Completable.complete()
}
