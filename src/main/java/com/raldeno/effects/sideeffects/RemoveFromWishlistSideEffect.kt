package com.raldeno.effects.sideeffects

import com.raldeno.effects.core.SideEffect
import com.raldeno.effects.core.SideEffectActions
import io.reactivex.rxjava3.core.Completable

/**
 * SideEffect to execute remove product from wishlist
 *
 * @param productId the product identifier
 * @param wishlistItemId the wishlist item identifier
 */
class RemoveFromWishlistSideEffect(
    val productId: Int,
    val wishlistItemId: Int?
) : SideEffect(SideEffectActions.REMOVE_FROM_WISHLIST_SIDE_EFFECT, SideEffect.BroadcastType.AFTER_EXEC) {

    /**
     * Does no work itself. It completes at once, so the AFTER_EXEC broadcast carries productId and
     * a possibly null wishlistItemId.
     */
    override fun execute(): Completable = Completable.complete()
}
