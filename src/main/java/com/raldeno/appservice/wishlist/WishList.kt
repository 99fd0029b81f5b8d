/*
 * Wish list data, request bodies and the listener interface. WishList holds the items as the
 * server returns them, and the add and delete requests identify a product and an item. Every
 * WishListEvent method has an empty body, so a listener overrides only the ones it needs;
 * WishListRepository calls several of them for each change.
 */
package com.raldeno.appservice.wishlist

import com.raldeno.appservice.models.SizeVariant
import com.raldeno.appservice.product.Product
import java.io.Serializable

data class WishList(val id: String, val items: List<Item> = emptyList()) : Serializable {
    /**
     * isAvailable defaults to true when the field is missing.
     */
    data class Item(
        val id: String,
        val productId: String,
        val merchantId: String? = null,
        val sizeId: String? = null,
        val name: String? = null,
        val isAvailable: Boolean = true,
        val dateCreated: String? = null,
        val brandName: String? = null,
        val labels: List<Product.Label>? = null,
        val quantity: Int? = null,
        val price: Double? = null,
        val priceDiscount: Double? = null,
        val status: String? = null,
        val imageUrl: String? = null,
        val availableSizes: List<String>? = null,
        val sizeVariant: SizeVariant? = null,
    ) : Serializable
}

data class WishListItemAddRequest(
    val productId: String,
    val merchantId: String? = null,
    val sizeId: String? = null,
)

data class WishListItemDeleteRequest(val productId: String, val itemId: String)

/** Whether a product is in the wish list after a change; message describes a failed change. */
data class WishListItemState(val productId: String, val isInWishList: Boolean, val message: String? = null)

/** Wish list changes, posted on the event bus. */
interface WishListEvent {
    /**
     * Called whenever the cached list changes, together with onWishListUpdated, which receives the
     * same list.
     */
    fun onWishListDidUpdate(wishList: WishList) {}
    fun onWishListUpdated(wishList: WishList) {}
    fun onItemDidAdd(item: WishList.Item) {}
    fun onItemDidDelete(itemId: String, item: WishList.Item?) {}
    /**
     * onItemStateDidChange, onWishListStateChanged and onWishListItemChanged receive every state;
     * after them, either the added or the removed callback runs, chosen by isInWishList.
     */
    fun onItemStateDidChange(state: WishListItemState) {}
    fun onWishListItemAdded(state: WishListItemState) {}
    fun onWishListItemRemoved(state: WishListItemState) {}
    fun onWishListItemChanged(state: WishListItemState) {}
    fun onWishListStateChanged(state: WishListItemState) {}
    fun onFilterItemsDidFetch(wishList: WishList, firstPageLoad: Boolean, isRefreshOnceMore: Boolean) {}
}
