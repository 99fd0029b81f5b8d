/*
 * Event that carries the bag item moved to the wishlist. Its description appends the item's id
 * when an item is present.
 */
package com.raldeno.farfetchshop.events;

import com.raldeno.sdk.models.checkout.BagItem;

public class MoveToWishlistBagItemEvent implements EventDescription {

    private final BagItem item;

    public MoveToWishlistBagItemEvent(BagItem item) {
        this.item = item;
    }

    @Override
    public String getEventDescription() {
        // A null item is allowed: the description then leaves out the id instead of dereferencing
        // null.
        if (item != null) {
            return "Event: Item moved to wishlist:" + item.getId();
        } else {
            return "Event: Item moved to wishlist";
        }
    }

    public BagItem getItem() {
        return item;
    }
}
