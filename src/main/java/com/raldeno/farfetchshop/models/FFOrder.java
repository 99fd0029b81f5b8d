/*
 * Serializable wrapper that pairs an SDK Order with an active or complete status and collects
 * image lists for its products. Identity is defined by the wrapped order's id, creation date and
 * item count. equals and hashCode are built from the same three values, so instances behave
 * consistently in hash-based collections.
 */
package com.raldeno.farfetchshop.models;

import android.support.annotation.Nullable;

import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.order.Order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FFOrder implements Serializable {

    /**
     * Status codes passed to the constructor; nothing here checks the given value against them.
     */
    public static final int STATUS_ACTIVE = 0;
    public static final int STATUS_COMPLETE = 1;
    
    private final Order order;

    private final int orderStatus;
    
    private final List<List<Image>> productImages = new ArrayList<>();

    public FFOrder(Order order, int orderStatus) {
        this.order = order;
        this.orderStatus = orderStatus;
    }

    /**
     * Orders match on id, creation date and item count; the wrapped order's id and date must be
     * non-null here. Anything but an FFOrder is not equal.
     */
    @Override
    public boolean equals(Object item) {
        if (!(item instanceof FFOrder)) return false;
        FFOrder otherOrder = (FFOrder) item;
        return order.getId().equals(otherOrder.getOrderId())
                && order.getCreateDate().equals(otherOrder.getOrderDate())
                && getOrderItemsCount() == otherOrder.getOrderItemsCount();
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals in the same roles, so id and create date must be non-null
        // here too.
        int result = order.getId().hashCode();
        result = 31 * result + order.getCreateDate().hashCode();
        return 31 * result + getOrderItemsCount();
    }

    public int getCheckoutOrderId() {
        return order.getCheckoutOrderId();
    }

    public Order getOrder() {
        return order;
    }

    public
    @Nullable
    String getOrderDate() {
        return order.getCreateDate();
    }

    public
    @Nullable
    String getOrderId() {
        return order.getId();
    }

    public int getOrderItemsCount() {
        // Null items count as 0, so an order without an items list can still be compared and
        // hashed.
        return order.getItems() != null ? order.getItems().size() : 0;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public List<List<Image>> getProductImages() {
        return productImages;
    }

    public void setProductImage(List<Image> imageList) {
        // Null lists are skipped. Each call appends, so calling it again for the same product adds
        // a second entry.
        if (imageList != null) {
            this.productImages.add(imageList);
        }
    }
}
