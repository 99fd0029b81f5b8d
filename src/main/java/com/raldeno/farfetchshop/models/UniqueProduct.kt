/*
 * Keeps a unit count plus running price and promotion totals for one product, size and item
 * status; the constructor already counts one unit.
 */
package com.raldeno.farfetchshop.models

import com.raldeno.sdk.models.order.OrderItem
import com.raldeno.sdk.models.products.Product

class UniqueProduct(val product: Product,
                    val productSize: String,
                    var totalPrice: Double,
                    val itemStatus: OrderItem.OrderItemStatus,
                    var totalPromotion: Double) {

    var count = 0

    /**
     * A new instance starts at count 1, so two later increaseCount calls give 3.
     */
    init {
        increaseCount()
    }

    fun increaseCount() {
        count++
    }

    fun addToPrice(price: Double) {
        totalPrice += price
    }

    fun addToPromotion(promotionValue: Double) {
        totalPromotion += promotionValue
    }
}
