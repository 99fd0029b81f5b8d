/*
 * Wraps an order DTO together with an active or complete status and a list of product image
 * providers that is filled after construction. It exposes the values the order list needs. Item
 * count and the pre-order flag are computed from the DTO's item list on every call, and a null
 * list counts as empty.
 */
package com.raldeno.farfetchshop.features.orderList.uiModels;

import com.raldeno.sdk.models.order.OrderDTO;
import com.raldeno.sdk.models.order.OrderItemDTO;
import com.raldeno.ui.image.ImageProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderUIModel implements Serializable {
    private final OrderDTO mOrder;
    private final int mStatus;
    /**
     * Starts empty; only addProductImageProvider adds to it, in call order, and getProductImages
     * returns this same list.
     */
    private final List<ImageProvider> mOrderProductsImages;

    public static final int STATUS_ACTIVE = 0;
    public static final int STATUS_COMPLETE = 1;

    public OrderUIModel(OrderDTO order, int orderStatus) {
        this.mOrderProductsImages = new ArrayList<>();
        this.mOrder = order;
        this.mStatus = orderStatus;
    }

    /**
     * Null providers are dropped, so the list holds only providers that can be loaded.
     */
    public void addProductImageProvider(ImageProvider provider) {
        if (provider != null) {
            mOrderProductsImages.add(provider);
        }
    }

    @Override
    public boolean equals(Object rightOrder) {
        // Two models are equal when the order id, the create date (two nulls count as equal) and
        // the item count all match. Status and images are not compared, and this is what lets the
        // adapter skip re-added orders.
        return getOrderId().equals(((OrderUIModel) rightOrder).getOrderId())
                && (getOrderDate() == null ? ((OrderUIModel) rightOrder).getOrderDate() == null
                        : getOrderDate().equals(((OrderUIModel) rightOrder).getOrderDate()))
                && (getOrderItemsCount() == ((OrderUIModel) rightOrder).getOrderItemsCount());
    }

    public int getCheckoutOrderId() {
        return mOrder.getCheckoutOrderId();
    }

    public OrderDTO getOrder() {
        return mOrder;
    }

    public String getOrderDate() {
        return mOrder.getCreateDate();
    }

    public String getOrderId() {
        return mOrder.getId();
    }

    public int getOrderItemsCount() {
        if (mOrder.getItems() != null) {
            return mOrder.getItems().size();
        }
        return 0;
    }

    /**
     * The create date, in yyyy-MM-dd'T'HH:mm:ss form, so comparing two of them orders by time; empty
     * when the order has none.
     */
    public String getSortingDate() {
        return mOrder.getCreateDate() != null ? mOrder.getCreateDate() : "";
    }

    public int getOrderStatus() {
        return mStatus;
    }

    /**
     * Active orders still receive status updates, so lists show them ahead of completed ones.
     */
    public boolean isSubscribing() {
        return mStatus == STATUS_ACTIVE;
    }

    public List<ImageProvider> getProductImages() {
        return mOrderProductsImages;
    }

    public boolean hasPreorderItems() {
        if (mOrder.getItems() != null) {
            for (OrderItemDTO item : mOrder.getItems()) {
                // Returns at the first pre-order item found.
                if (item.isPreOrder()) {
                    return true;
                }
            }
        }

        return false;
    }
}
