/*
 * Maps checkout order and item DTOs into the line-items tracking value: order totals become a
 * products summary, and each item becomes a line product with its size, quantity, prices and
 * discounts.
 */
package com.raldeno.checkout.trackingv2.mappers

import com.raldeno.checkout.trackingv2.models.LineProductAttributesTracking
import com.raldeno.checkout.trackingv2.models.LineProductTracking
import com.raldeno.sdk.models.checkout.CheckoutItemDTO
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO
import com.raldeno.sdk.models.products.VariantAttributeDTO
import com.raldeno.tracking.models.values.CheckoutTotalLineItemsValue

/**
 * Returns the value of the first attribute of the given type, or null when there are no
 * attributes, none match or the value is null.
 */
fun CheckoutItemDTO.getAttribute(attributeType: VariantAttributeDTO.VariantAttributeDTOType): String? {
    return attributes?.firstOrNull { it.type == attributeType }?.value
}

/**
 * Missing price data turns into 0.0, so a line product can still be built from a partly empty
 * item.
 */
private fun CheckoutItemDTO.toLineProductTracking(): LineProductTracking {
    // Uses the first promotion's credit reward, then the price's own reward, then 0.0; for
    // example, no promotions and a price reward of 5.0 gives 5.0.
    val creditReward = price?.promotions?.firstOrNull()?.creditReward ?: price?.creditReward ?: 0.0

    return LineProductTracking(
        productId,
        this.getAttribute(VariantAttributeDTO.VariantAttributeDTOType.SIZE),
        merchantId.toString(),
        quantity.toString(),
        variantId,
        "",
        LineProductAttributesTracking(
            maxOf(this.price?.discountRate ?: 0.0, 0.0),
            promotionDetail?.totalDiscountPercentage ?: 0.0,
            priceSummary?.subTotalOriginalAmount ?: 0.0,
            priceSummary?.subTotalAmount ?: 0.0,
            quantity,
            priceSummary?.grandTotal ?: 0.0,
            creditReward.takeIf { it > 0 },
            ""
        )
    )
}

/**
 * Example: with a full price of 100.0 and a sale price of 80.0, saleDiscounts is 20.0, and a
 * negative credit reward total is raised to 0.0.
 */
fun CheckoutOrderDTO.toTotalLineItemsVal(): CheckoutTotalLineItemsValue {
    return CheckoutTotalLineItemsValue(
        currency = currency,
        totalProducts = CheckoutTotalLineItemsValue.TotalProductsTracking(
            productsFullPrice = subTotalOriginalAmount,
            productsSalePrice = subTotalAmount,
            promoDiscounts = totalDiscount,
            saleDiscounts = (subTotalOriginalAmount - subTotalAmount),
            productsFinalPrice = grandTotal,
            productsCreditsValue = maxOf(totalCreditReward, 0.0),
            delivery = totalShippingFee
        ),
        products = items.map { it.toLineProductTracking() }
    )
}
