/*
 * Home unit that holds order tracker entries, with its custom type fixed to orderTrackerUnit at
 * construction; the list starts empty, so hasOrders is false until setOrders supplies a non-empty
 * list.
 */
package com.raldeno.home.domain.models;

import com.raldeno.domain.models.orders.FFOrderTrackerInfo;

import java.util.ArrayList;
import java.util.List;

public class FFHomeOrderTrackerUnit extends FFHomeUnit {

    private List<FFOrderTrackerInfo> orders = new ArrayList<>();

    public FFHomeOrderTrackerUnit() {
        setCustomType("orderTrackerUnit");
    }

    public List<FFOrderTrackerInfo> getOrders() {
        return orders;
    }
    public boolean hasOrders(){
        return !orders.isEmpty();
    }

    public void setOrders(List<FFOrderTrackerInfo> order) {
        orders = order;
    }

}
