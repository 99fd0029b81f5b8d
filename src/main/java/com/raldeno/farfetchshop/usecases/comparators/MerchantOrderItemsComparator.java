/*
 * Orders map entries that pair an order item with its product by the order item's id, ascending;
 * the product value takes no part.
 */
package com.raldeno.farfetchshop.usecases.comparators;

import com.raldeno.sdk.models.order.OrderItemDTO;
import com.raldeno.sdk.models.products.ProductDTO;

import java.util.Comparator;
import java.util.Map;

public class MerchantOrderItemsComparator implements Comparator<Map.Entry<OrderItemDTO, ProductDTO>> {

    @Override
    public int compare(Map.Entry<OrderItemDTO, ProductDTO> o1, Map.Entry<OrderItemDTO, ProductDTO> o2) {
        return Integer.compare(o1.getKey().getId(), o2.getKey().getId());
    }

}
