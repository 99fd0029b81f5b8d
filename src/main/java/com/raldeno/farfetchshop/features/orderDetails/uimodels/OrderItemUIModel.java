/*
 * Wraps one order item and carries the product and merchant that go with it; only the order item
 * is fixed by the constructor, so product and merchant stay null until setProduct or setMerchant
 * is called.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels;

import com.raldeno.sdk.models.merchants.MerchantDTO;
import com.raldeno.sdk.models.order.OrderItemDTO;
import com.raldeno.sdk.models.products.ProductDTO;

public class OrderItemUIModel {

    public final OrderItemDTO orderItem;
    /**
     * Public and not final, so callers can assign it directly as well as through setProduct.
     */
    public ProductDTO product;
    public MerchantDTO merchant;

    public OrderItemUIModel(OrderItemDTO orderItem) {
        this.orderItem = orderItem;
    }

    public OrderItemDTO getOrderItem() {
        return orderItem;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }

    public void setMerchant(MerchantDTO merchant) {
        this.merchant = merchant;
    }

    public MerchantDTO getMerchant() {
        return merchant;
    }
}
