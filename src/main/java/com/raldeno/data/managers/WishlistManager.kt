/*
 * Declares the contract for the wishlist: saving, clearing and reloading it, toggling, adding,
 * updating and removing items, and observing its contents. Operations that change the wishlist
 * return Completable. Observers can follow the contents as product-id sets, as full item sets, or
 * as ProductVariantPair sets, and synchronous queries report membership and item count.
 */
package com.raldeno.data.managers

import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.domainmodels.wishlist.Wishlist
import com.raldeno.domainmodels.wishlist.WishlistItem
import com.raldeno.sdk.models.checkout.WishlistItemUpdateDTO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

@RepositoryComponent
interface WishlistManager {

    /**
     * As a data class, its equality and hashing use both productId and the mutable variantId.
     */
    data class ProductVariantPair(val productId: Int, var variantId: String?)

    fun saveWishlist(wishlist: Wishlist)

    fun clear()

    fun reloadWishlist(
        wishlistId: String?
    ): Completable

    fun clearAndReloadWishlist(
        wishlistId: String?
    ): Completable

    fun toggleWishlistSizelessProduct(
        productId: Int,
        merchantId: Int
    ): Completable

    fun toggleWishlistProduct(
        productId: Int,
        merchantId: Int,
        sizeId: String?,
        variantId: String?
    ): Completable

    fun removeProductIdFromWishlist(
        productId: Int
    ): Completable

    fun removeFromWishlist(
        wishlistItemId: Int
    ): Completable

    fun updateWishlistItem(
        wishlistItemId: Int,
        updateInfo: WishlistItemUpdateDTO
    ): Completable

    fun addToWishlist(
        productId: Int,
        merchantId: Int,
        sizeId: String? = null,
        variantId: String? = null
    ): Completable

    fun observeWishlist(): Observable<Set<Int>>

    /**
     * Returns the subject itself rather than an Observable, so holders can read its latest value
     * or push into it.
     */
    fun observeWishlistChanges(): BehaviorSubject<Set<WishlistItem>>

    fun observeWishlistProductSizeChanges(): Observable<Set<ProductVariantPair>>

    fun isOnWishlist(productId: Int, variantId: String?): Boolean

    fun isProductOnWishlist(productId: Int): Boolean

    fun getWishlistItemsCount(): Int
}
