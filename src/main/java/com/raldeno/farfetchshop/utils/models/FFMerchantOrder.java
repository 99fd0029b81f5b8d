/*
 * Collects one merchant's part of an order: order items mapped to their products, the chosen
 * shipping service, approval and dispatch flags, and a quantity. Items live in a LinkedHashMap, so
 * iteration follows the order in which addItem was called. Re-adding an equal OrderItem replaces
 * its product without moving it. A null item or product is logged at WARN and not stored.
 */
package com.raldeno.farfetchshop.utils.models;

import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.order.OrderItem;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.shipping.ShippingService;

import java.util.LinkedHashMap;
import java.util.Map;

public class FFMerchantOrder {

    private Merchant merchant;
    /**
     * Keyed by OrderItem, so lookups and replacement depend on OrderItem's equals and hashCode.
     * The map is returned live by getItems.
     */
    private Map<OrderItem, Product> items;
    private boolean approved;
    private boolean dispatched;
    private ShippingService shippingService;

    public FFMerchantOrder(Merchant merchant) {
        this.merchant = merchant;
        items = new LinkedHashMap<>();
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public Map<OrderItem, Product> getItems() {
        return items;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setDispatched(boolean dispatched) {
        this.dispatched = dispatched;
    }

    public boolean isApproved() {
        return approved;
    }

    public boolean isDispatched() {
        return dispatched;
    }

    public void addItem(OrderItem item, Product product) {
        if (item == null || product == null) {
            AppLogger.getInstance().log(LogLevel.WARN, getClass(), "Error adding product!");
        } else {
            items.put(item, product);
        }
    }

    public ShippingService getShippingService() {
        return shippingService;
    }

    public void setShippingService(ShippingService shippingService) {
        this.shippingService = shippingService;
    }

    /**
     * Quantity is only written through setQuantity and is not derived from items, so callers keep
     * it in step themselves.
     */
    private int quantity;

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getQuantity() {
        return quantity;
    }
}
