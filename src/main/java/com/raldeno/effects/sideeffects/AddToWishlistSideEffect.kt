package com.raldeno.effects.sideeffects

import com.raldeno.effects.core.SideEffect
import com.raldeno.effects.core.SideEffectActions
import io.reactivex.rxjava3.core.Completable

/**
 * SideEffect to execute add product to wishlist
 *
 * @param productId the product identifier
 */
class AddToWishlistSideEffect(
    val productId: Int
) : SideEffect(SideEffectActions.ADD_TO_WISHLIST_SIDE_EFFECT, SideEffect.BroadcastType.AFTER_EXEC) {

    /**
     * Does no work itself. It completes at once, so Cause sends its AFTER_EXEC broadcast carrying
     * productId.
     */
    override fun execute(): Completable = Completable.complete()
}
