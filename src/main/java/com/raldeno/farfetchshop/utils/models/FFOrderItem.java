/*
 * Links an SDK OrderItem, fixed at construction, with the Product and Merchant found for it. Both
 * start null and are filled later through setters, so readers must handle either being unset.
 */
package com.raldeno.farfetchshop.utils.models;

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

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public Product getProduct() {
        return product;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }
}
