/*
 * Declares the FAV_DESIGNERS_SIDE_EFFECT side effect, broadcast after execution and carrying
 * addedToFavourites; execute completes immediately.
 */
package com.raldeno.farfetchshop.sideeffects

import com.raldeno.effects.core.SideEffect
import io.reactivex.rxjava3.core.Completable

class FavDesignersSideEffect(val addedToFavourites: Boolean): SideEffect("FAV_DESIGNERS_SIDE_EFFECT", SideEffect.BroadcastType.AFTER_EXEC) {

    override fun execute(): Completable {
        return Completable.complete()
    }
}
