/*
 * Adds a merchantId to wish list items by finding the repository item with the same productId; it
 * is null when items is null or nothing matches.
 */
package com.raldeno.wishlistslice.analytics

import com.raldeno.appservice.common.wishListRepo
import com.raldeno.wishlistslice.models.WishListModel

val WishListModel.WishListItemModel.merchantId: String?
    get() {
        return wishListRepo.items?.find { it.productId == this.productId }?.merchantId
    }
