/*
 * Derives discount totals and sale or promo flags for checkout orders and their items.
 */
package com.raldeno.checkout.data.models

import com.raldeno.sdk.models.checkout.CheckoutItemDTO
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO

/**
 * This is the original subtotal minus the charged subtotal.
 */
val CheckoutOrderDTO.totalSaleDiscount: Double get() = subTotalOriginalAmount - subTotalAmount

/**
 * Multiplies each item's promotion discount by its quantity and treats a missing discount as zero,
 * so 2.5 × 3 plus 1.0 × 1 gives 8.5.
 */
val CheckoutOrderDTO.totalPromoDiscount: Double get() {
    return items.fold(0.0) { acc, item ->
        (item.promotionDetail?.totalDiscountValue ?: 0.0).times(item.quantity).plus(acc)
    }
}

fun CheckoutItemDTO.isPromoProduct() = (promotionDetail?.totalDiscountValue ?: 0.0) > 0.0

fun CheckoutItemDTO.isSaleProduct() = (price?.discountInclTaxes ?: 0.0) > 0.0
