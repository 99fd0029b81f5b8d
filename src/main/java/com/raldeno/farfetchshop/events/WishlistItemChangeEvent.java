/*
 * Event for a wishlist change on one product. It holds the product's position in a list, the
 * product id, and a request error. The description names only the product id, and several getters
 * return the same two ints under different names.
 */
package com.raldeno.farfetchshop.events;

import com.raldeno.toolkit.http.RequestError;

public class WishlistItemChangeEvent implements EventDescription {

    private final int productListPosition;

    private final int productId;

    /**
     * Stored exactly as given, with no null check.
     */
    private final RequestError error;

    public WishlistItemChangeEvent(int productListPosition, int productId, RequestError error) {
        this.productListPosition = productListPosition;
        this.productId = productId;
        this.error = error;
    }

    public RequestError getError() {
        return error;
    }

    @Override
    public String getEventDescription() {
        return "Event: Item changed on wishlist:" + productId;
    }

    public int getProductId() {
        return productId;
    }

    public int getProductListPosition() {
        return productListPosition;
    }

    /**
     * Returns the same field as getProductListPosition.
     */
    public int getPosition() {
        return productListPosition;
    }

    /**
     * Returns the same field as getProductId.
     */
    public int getItemId() {
        return productId;
    }

    /** The changed product's id, null when the change names no single product. */
    public Integer getItem() {
        // Any id of 0 or less becomes null. For example, 0 returns null and 42 returns 42 boxed.
        return productId > 0 ? productId : null;
    }
}
