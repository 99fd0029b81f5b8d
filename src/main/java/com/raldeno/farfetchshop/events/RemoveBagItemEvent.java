/*
 * Event that carries the bag item removed from the bag. Its description appends the item's id when
 * an item is present.
 */
package com.raldeno.farfetchshop.events;

import com.raldeno.sdk.models.checkout.BagItem;

public class RemoveBagItemEvent implements EventDescription {

    private final BagItem item;

    public RemoveBagItemEvent(BagItem item) {
        this.item = item;
    }

    @Override
    public String getEventDescription() {
        // With a null item the description drops the id suffix instead of calling getId on null.
        if (item != null) {
            return "Event: Item remove from the bag:" + item.getId();
        } else {
            return "Event: Item remove from the bag";
        }
    }

    public BagItem getItem() {
        return item;
    }
}
