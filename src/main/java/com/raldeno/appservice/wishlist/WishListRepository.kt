/*
 * Keeps the last wish list the server returned and changes it through WishListService, using the
 * current user's id as the list id. Every fetch, add or delete replaces the cached list with the
 * server's copy and posts it. Adds and deletes then post the item and its new state. Reads such as
 * isInWishList look only at the cache, so they return false or null until a fetch or change has
 * happened.
 */
package com.raldeno.appservice.wishlist

import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.Fields
import com.raldeno.appservice.common.accountRepo

/**
 * The user's wish list, cached after the first fetch. Every change is posted as a
 * [WishListEvent].
 */
class WishListRepository(
    private val service: WishListService = ApiClient.retrofit.create(WishListService::class.java),
) {
    var wishList: WishList? = null
        private set

    val items: List<WishList.Item>? get() = wishList?.items

    /**
     * Throws IllegalStateException before any request when no user is signed in.
     */
    private val wishListId: String
        get() = accountRepo.user?.id ?: throw IllegalStateException("No user for the wish list")

    fun clearCache() {
        wishList = null
    }

    suspend fun fetchWishList(fields: Fields = Fields.FULL): WishList =
        service.fetchWishList(wishListId, fields).also { update(it) }

    fun isInWishList(productId: String): Boolean = items?.any { it.productId == productId } == true

    fun isProductInWishList(productId: String): Boolean = isInWishList(productId)

    /** Id of the wish list item holding the product, or null. */
    fun findItemId(productId: String): String? = items?.firstOrNull { it.productId == productId }?.id

    fun wishListItemId(productId: String): String? = findItemId(productId)

    fun getItemIdByProductId(productId: String): String? = findItemId(productId)

    suspend fun addItemToWishList(request: WishListItemAddRequest): WishList {
        val updated = service.addItem(wishListId, request)
        update(updated)
        // The added item is found in the returned list by product id; if the list lacks it, no
        // onItemDidAdd is posted, but the state is still posted.
        updated.items.firstOrNull { it.productId == request.productId }?.let { item ->
            EventBus.post(WishListEvent::class) { it.onItemDidAdd(item) }
        }
        postState(WishListItemState(request.productId, true))
        return updated
    }

    suspend fun deleteWishListItem(itemId: String): WishList {
        // The item is read from the cache before the delete, because the updated list no longer
        // holds it. If it wasn't cached, listeners get null and no state change is posted.
        val item = items?.firstOrNull { it.id == itemId }
        val updated = service.deleteItem(wishListId, itemId)
        update(updated)
        EventBus.post(WishListEvent::class) { it.onItemDidDelete(itemId, item) }
        item?.let { postState(WishListItemState(it.productId, false)) }
        return updated
    }

    suspend fun deleteItem(request: WishListItemDeleteRequest): WishList = deleteWishListItem(request.itemId)

    suspend fun removeItem(request: WishListItemDeleteRequest): WishList = deleteWishListItem(request.itemId)

    private fun update(wishList: WishList) {
        this.wishList = wishList
        EventBus.post(WishListEvent::class) {
            it.onWishListDidUpdate(wishList)
            it.onWishListUpdated(wishList)
        }
    }

    private fun postState(state: WishListItemState) {
        EventBus.post(WishListEvent::class) {
            it.onItemStateDidChange(state)
            it.onWishListStateChanged(state)
            it.onWishListItemChanged(state)
            if (state.isInWishList) it.onWishListItemAdded(state) else it.onWishListItemRemoved(state)
        }
    }
}
