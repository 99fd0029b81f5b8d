/*
 * Holds what is needed to track one order item for a fixed merchant: the order, the item, its
 * checkout order, a shipping service, two delivery flags and the item's product images. The images
 * are never set directly. setCheckoutOrder derives them by finding the checkout item whose product
 * id matches the order item's. setOrderItem therefore has to be called before setCheckoutOrder,
 * because the lookup reads the order item.
 */
package com.raldeno.domain.models.orders;

import android.support.annotation.Nullable;

import com.raldeno.sdk.models.checkout.CheckoutItem;
import com.raldeno.sdk.models.checkout.CheckoutOrder;
import com.raldeno.sdk.models.common.ImageGroup;
import com.raldeno.sdk.models.order.Order;
import com.raldeno.sdk.models.order.OrderItem;
import com.raldeno.sdk.models.shipping.ShippingService;

public class FFOrderTrackerInfo {

    /**
     * Only merchantId is fixed at construction; every other field can be replaced through its
     * setter.
     */
    private final int merchantId;
    private Order order;
    private OrderItem orderItem;
    private CheckoutOrder checkoutOrder;
    private ShippingService shippingService;
    private boolean clickAndCollect;
    private boolean sameDayDelivery;
    private ImageGroup productImages;

    public FFOrderTrackerInfo(int merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * When several checkout items share the product id, the last one wins. When none match,
     * productImages keeps its previous value, which is null if it was never found. Changing the
     * order item later does not rerun this lookup.
     */
    private void syncProductImages() {
        for (CheckoutItem checkoutItem : checkoutOrder.getItems()) {
            if (checkoutItem.getProductId() == orderItem.getProductId()) {
                productImages = checkoutItem.getImages();
            }
        }
    }

    public CheckoutOrder getCheckoutOrder() {
        return checkoutOrder;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public Order getOrder() {
        return order;
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }

    /**
     * Reads the order item's own shipping service, which is separate from the shippingService
     * field set through setShippingService. It needs an order item to be set first.
     */
    public ShippingService getOrderItemShippingService() {
        return orderItem.getShippingService();
    }

    /**
     * Null until a checkout order containing the order item's product id has been set.
     */
    @Nullable
    public ImageGroup getProductImages() {
        return productImages;
    }

    public ShippingService getShippingService() {
        return shippingService;
    }

    public boolean isClickAndCollect() {
        return clickAndCollect;
    }

    public boolean isSameDayDelivery() {
        return sameDayDelivery;
    }

    public void setCheckoutOrder(CheckoutOrder checkoutOrder) {
        this.checkoutOrder = checkoutOrder;
        syncProductImages();
    }

    public void setClickAndCollect(boolean clickAndCollect) {
        this.clickAndCollect = clickAndCollect;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
    }

    public void setSameDayDelivery(boolean sameDayDelivery) {
        this.sameDayDelivery = sameDayDelivery;
    }

    public void setShippingService(ShippingService shippingService) {
        this.shippingService = shippingService;
    }
}
