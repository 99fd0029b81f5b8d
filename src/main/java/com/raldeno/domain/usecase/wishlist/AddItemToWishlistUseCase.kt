/*
 * Adds a product to the user's wishlist by handing the product id, merchant id and optional size
 * straight to WishlistManager and returning its Completable unchanged.
 */
package com.raldeno.domain.usecase.wishlist

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.WishlistManager

import io.reactivex.rxjava3.core.Completable

class AddItemToWishlistUseCase(
        private val wishlistManager: WishlistManager =
                (DIFactory.factoryStrategy.getInstanceOf(WishlistManager::class.java) as? WishlistManager)
                        .also { DIFactory.checkInstance(it, WishlistManager::class.java) }!!
) {
    // sizeId defaults to null, so a product can be added without choosing a size.
    operator fun invoke(
            productId: Int,
            merchantId: Int,
            sizeId: String? = null): Completable {
        return wishlistManager.addToWishlist(productId, merchantId, sizeId)
    }
}
