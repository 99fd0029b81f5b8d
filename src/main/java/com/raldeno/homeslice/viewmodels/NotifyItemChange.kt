/*
 * Carries a product id, its optional wish list item and an existence flag.
 */
package com.raldeno.homeslice.viewmodels

import com.raldeno.appservice.wishlist.WishList

data class NotifyItemChange(val productId: String, val item: WishList.Item?, val isExisted: Boolean)
