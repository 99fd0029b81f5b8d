/*
 * UI hooks for bag changes, each naming the list position of the affected item, with quantities,
 * bag item ids or a message.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.sdk.models.checkout.BagItem;

public interface BagCallback extends FFParentCallback {
    void onMovedToWishlist(int position, BagItem bagItem, String message);

    void onItemQuantityChanged(int position, int quantity, int bagItemId);

    void onUpdatedItem(int position, int quantity);

    void onItemRemovedFromBag(int position, int numberOfItemsBefore, String message);
}
