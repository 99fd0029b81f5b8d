/*
 * Side effect broadcast after execution under the wishlist action. Running it reloads the current
 * user's wishlist, or does nothing when no user is loaded.
 */
package com.raldeno.farfetchshop.sideeffects

import android.content.Context

import com.raldeno.effects.sideeffects.SideEffect
import com.raldeno.farfetchshop.managers.WishlistManager
import com.raldeno.farfetchshop.repository.user.UserRepository

import io.reactivex.Completable

open class WishlistChangeSideEffect(val operation: WishlistOperation, val productId: Int)
    : SideEffect(SideEffectActions.WISHLIST_SIDE_EFFECT, SideEffect.BroadcastType.AFTER_EXEC) {

    enum class WishlistOperation {
        ADD,
        REMOVE
    }

    private val userRepository = UserRepository.getInstance()
    private val wishlistManager = WishlistManager.getInstance()

    override fun execute(context: Context): Completable {
        // The return inside apply leaves execute, so when a user exists the complete() fallback is
        // skipped. fromAction waits for subscription before reloading.
        userRepository.user?.apply {
            return Completable.fromAction { wishlistManager.reloadWishlist(this.wishlistId) }
        }
        return Completable.complete()
    }
}
