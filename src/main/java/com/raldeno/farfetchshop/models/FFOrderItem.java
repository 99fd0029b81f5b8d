/*
 * Couples an order item, fixed at construction, with a product and a merchant attached later
 * through setters. Both read as null until they are set.
 */
package com.raldeno.farfetchshop.models;

import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.order.OrderItem;
import com.raldeno.sdk.models.products.Product;

public class FFOrderItem {

    private final OrderItem orderItem;
    private Product product;
    private Merchant merchant;
    
    public FFOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public Product getProduct() {
        return product;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
