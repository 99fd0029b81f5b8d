/*
 * Groups the order items sold by one merchant with their product details, shipping service and
 * delivery flags. Items are stored as a map from OrderItem to Product whose iteration order is the
 * display order: addProduct appends, and sortProducts rewrites the map in comparator order. Both
 * constructors create a LinkedHashMap, which keeps that order; a map passed to setProducts
 * replaces it and brings its own ordering.
 */
package com.raldeno.farfetchshop.models;

import com.raldeno.farfetchshop.utils.comparators.orders.MerchantOrderItemsComparator;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.order.OrderItem;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.shipping.ShippingService;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FFMerchantOrder {

    private int merchantOrderId;
    private Merchant merchant;
    private Map<OrderItem, Product> products;
    private ShippingService shippingService;
    private boolean isClickAndCollect;
    private boolean deliveredTheSameDay;
    
    public FFMerchantOrder() {
        this.products = new LinkedHashMap<>();
    }

    public FFMerchantOrder(Merchant merchant) {
        this.merchant = merchant;
        this.products = new LinkedHashMap<>();
    }

    public void addProduct(OrderItem orderItem, Product product) {
        // Both parts are required; if either is null, the pair is dropped and only a warning is
        // logged. A key equal to an existing one replaces its product and keeps its position.
        if (orderItem != null && product != null) {
            this.products.put(orderItem, product);

        } else {
            AppLogger.getInstance().log(LogLevel.WARN, FFMerchantOrder.class, "Error adding product!");
        }
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public int getMerchantOrderId() {
        return merchantOrderId;
    }

    public Map<OrderItem, Product> getProducts() {
        return products;
    }

    public ShippingService getShippingService() {
        return shippingService;
    }

    public boolean isClickAndCollect() {
        return isClickAndCollect;
    }

    public boolean isDeliveredTheSameDay() {
        return deliveredTheSameDay;
    }

    public void setDeliveredTheSameDay(boolean deliveredTheSameDay) {
        this.deliveredTheSameDay = deliveredTheSameDay;
    }

    public void setIsClickAndCollect(boolean isClickAndCollect) {
        this.isClickAndCollect = isClickAndCollect;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public void setMerchantOrderId(int merchantOrderId) {
        this.merchantOrderId = merchantOrderId;
    }

    public void setProducts(Map<OrderItem, Product> products) {
        this.products = products;
    }

    public void setShippingService(ShippingService shippingService) {
        this.shippingService = shippingService;
    }

    public void sortProducts() {
        // Entries are copied into a list first because the map itself cannot be sorted in place.
        List<Map.Entry<OrderItem, Product>> list = new LinkedList<>(products.entrySet());

        Collections.sort(list, new MerchantOrderItemsComparator());

        // The map must be cleared before reinserting. Putting an existing key back into a
        // LinkedHashMap keeps its old position, so without the clear the order would not change.
        products.clear();
        for (Map.Entry<OrderItem, Product> entry : list) {
            products.put(entry.getKey(), entry.getValue());
        }
    }
}
