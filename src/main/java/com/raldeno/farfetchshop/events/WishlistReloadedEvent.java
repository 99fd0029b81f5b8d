/*
 * Event reporting a wishlist reload together with the item count it was given. The description
 * leaves out the count.
 */
package com.raldeno.farfetchshop.events;

public class WishlistReloadedEvent implements EventDescription {

    private final int count;

    public WishlistReloadedEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String getEventDescription() {
        return "Event: Wishlist reloaded";
    }
}
