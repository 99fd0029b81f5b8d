/*
 * Sorts FFOrder objects by ascending integer order status, so orders with the same status end up
 * next to each other.
 */
package com.raldeno.farfetchshop.utils.comparators.orders;

import com.raldeno.farfetchshop.models.FFOrder;

import java.util.Comparator;

public class OrderStatusComparator implements Comparator<FFOrder> {

    @Override
    public int compare(FFOrder order1, FFOrder order2) {
        return Integer.compare(order1.getOrderStatus(), order2.getOrderStatus());
    }
}
