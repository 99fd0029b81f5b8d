/*
 * Single callback asking an implementer to load the wishlist.
 */
package com.raldeno.farfetchshop.fragments.wishlist;

public interface WishlistNavCallback {
    void loadWishlist();
}
