/*
 * Removes a product from the wishlist by its id and returns the manager's Completable as is.
 */
package com.raldeno.domain.usecase.wishlist

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.WishlistManager

import io.reactivex.rxjava3.core.Completable

class RemoveItemFromWishlistUseCase(
    private val wishlistManager: WishlistManager =
        (DIFactory.factoryStrategy.getInstanceOf(WishlistManager::class.java) as? WishlistManager)
            .also { DIFactory.checkInstance(it, WishlistManager::class.java) }!!
) {
    // The default manager comes from DIFactory, and construction fails if no WishlistManager is
    // resolved.
    operator fun invoke(productId: Int): Completable =
        wishlistManager.removeProductIdFromWishlist(productId)
}
