/*
 * Sorts order-item-to-product map entries by ascending order item id and ignores the product.
 * Integer.compare avoids the overflow that subtracting large ids could cause.
 */
package com.raldeno.farfetchshop.utils.comparators.orders;

import com.raldeno.sdk.models.order.OrderItem;
import com.raldeno.sdk.models.products.Product;

import java.util.Comparator;
import java.util.Map;

/**
 * MerchantOrderItemsComparator is responsible to compare merchant order items
 */
public class MerchantOrderItemsComparator implements Comparator<Map.Entry<OrderItem, Product>> {

    @Override
    public int compare(Map.Entry<OrderItem, Product> merchantOrderItem1,
                       Map.Entry<OrderItem, Product> merchantOrderItem2) {
        // Both entry keys must be non-null, because getId() is called on each one directly.
        return Integer.compare(merchantOrderItem1.getKey().getId(), merchantOrderItem2.getKey().getId());
    }
}
