/*
 * Declares the two scroll operations that wishlist pager callers use on pages.
 */
package com.raldeno.farfetchshop.features.wishlist.components

interface IWishlistAdapter {
    fun getScroll(position: Int): Int
    fun scrollVisibleView(currentPage: Int): Boolean
}
