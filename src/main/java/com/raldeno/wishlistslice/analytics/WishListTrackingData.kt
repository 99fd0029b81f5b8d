package com.raldeno.wishlistslice.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.wishlistslice.models.WishListModel
import com.squareup.moshi.JsonClass

/** Tracking data of the wish list page and the events sent from it. */
class WishListTrackingData : DataTrackable() {
    @JsonClass(generateAdapter = true)
    data class ItemRemove(
        val productId: String,
        val retailPrice: String,
        val source: String,
        val merchantId: String
    ) {
        /** A row removed on the wish list page. */
        constructor(item: WishListModel.WishListItemModel) :
            this(item.productId, item.price, WISH_LIST_PAGE, item.merchantId.orEmpty())

        val eventName: String
            get() = ITEM_REMOVE
    }

    companion object {
        private const val ITEM_REMOVE = "Item Remove"
        private const val WISH_LIST_PAGE = "Wishlist"
    }
}
