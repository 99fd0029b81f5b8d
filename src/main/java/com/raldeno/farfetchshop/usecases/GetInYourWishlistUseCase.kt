/*
 * Takes a snapshot of the current wishlist when the returned Single is subscribed, and emits it as
 * label-bearing items with the newest first. Each item is wrapped with its product labels and
 * price promotions, sorted by creation date, then collected into a set.
 */
package com.raldeno.farfetchshop.usecases

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.WishlistManager
import com.raldeno.farfetchshop.features.home.loaders.LabelWishlistItem
import io.reactivex.rxjava3.core.Single

class GetInYourWishlistUseCase(
    private val wishlistManager: WishlistManager =
        (DIFactory.factoryStrategy.getInstanceOf(WishlistManager::class.java) as? WishlistManager)
            .also { DIFactory.checkInstance(it, WishlistManager::class.java) }!!,
) {
    operator fun invoke(): Single<Set<LabelWishlistItem>> {
        return Single.defer {
            // A null current value gives an empty list, so the Single emits an empty set instead
            // of failing.
            val items = wishlistManager.observeWishlistChanges().value.orEmpty()
                .map { LabelWishlistItem(it, it.product.labels, it.price.promotions) }
            Single.just(mapWishlistItems(items))
        }
    }

    // Most recently added wishlist items come first
    private fun mapWishlistItems(items: Collection<LabelWishlistItem>): Set<LabelWishlistItem> =
        items.sortedWith(WishlistItemDateDescendingComparator<LabelWishlistItem>()).toSet()
}
