/*
 * Receives the user's wishlist items as one list, each paired with its product.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import android.support.v4.util.Pair;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.sdk.models.checkout.WishlistItem;
import com.raldeno.sdk.models.products.Product;

import java.util.List;

public interface WishlistCallback extends FFBaseCallback {
    /**
     * Each Pair holds the wishlist item first and its product second.
     */
    void onReceiveWishlistItems(List<Pair<WishlistItem, Product>> wishlistItemsWithProduct);
}
