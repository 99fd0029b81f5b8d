/*
 * Holds a tracking model with an optional currency, an optional block of totals and a product list
 * that is empty by default; being a data class extending BaseTrackingModel, it gets value equality
 * and copy.
 */
package com.raldeno.tracking.models.values

import com.raldeno.tracking.models.BaseTrackingModel
import com.raldeno.tracking.models.LineProductTracking

data class TotalLineItemsValue(
    val currency: String? = null,
    val totalProducts: TotalProductsTracking? = null,
    val products: List<LineProductTracking> = emptyList(),
) : BaseTrackingModel() {
    /**
     * None of the seven amounts is nullable or has a default, so a totals block can only be built
     * with every value given.
     */
    data class TotalProductsTracking(
        val productsFullPrice: Double,
        val productsSalePrice: Double,
        val saleDiscounts: Double,
        val promoDiscounts: Double,
        val productsFinalPrice: Double,
        val productsCreditsValue: Double,
        val delivery: Double,
    )
}
