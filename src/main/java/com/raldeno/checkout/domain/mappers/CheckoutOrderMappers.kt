/*
 * Converts a checkout order DTO into the domain model, subtracting the applied credits and
 * clamping the totals at zero, while credits pass through unchanged.
 */
package com.raldeno.checkout.domain.mappers

import com.raldeno.checkout.domain.domainmodels.CheckoutOrder
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO
import kotlin.math.max

/**
 * Example: grandTotal 50, credits 60, shipping 5 gives totalToPay 0 and totalWithoutShippingFee 0;
 * with credits 10 they become 40 and 35.
 */
fun CheckoutOrderDTO.toDomain(credits: Double): CheckoutOrder = CheckoutOrder(
    id = this.id,
    totalWithoutShippingFee = max((this.grandTotal - credits - this.totalShippingFee), 0.0),
    totalToPay = max((this.grandTotal - credits), 0.0),
    credits = credits,
    checkoutOrderGrandTotal = max(this.grandTotal, 0.0),
    totalShippingFee = max(this.totalShippingFee, 0.0)
)
