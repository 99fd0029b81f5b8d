/*
 * Groups a checkout's currency, its price totals and its line products into one tracking model;
 * every field has a default, so a no-argument instance has null currency and totals and no
 * products.
 */
package com.raldeno.tracking.models.values

import com.raldeno.checkout.trackingv2.models.BaseTrackingModel
import com.raldeno.checkout.trackingv2.models.LineProductTracking

data class CheckoutTotalLineItemsValue(
    val currency: String? = null,
    val totalProducts: TotalProductsTracking? = null,
    val products: List<LineProductTracking> = emptyList(),
) : BaseTrackingModel() {

    /**
     * All seven amounts are required Doubles with no defaults, unlike the outer class's fields.
     */
    data class TotalProductsTracking(
        val productsFullPrice: Double,
        val productsSalePrice: Double,
        val saleDiscounts: Double,
        val promoDiscounts: Double,
        val productsFinalPrice: Double,
        val productsCreditsValue: Double,
        val delivery: Double
    )
}
