package com.raldeno.pandakit.utils

import com.raldeno.appservice.product.ProductSummary

/** Price to pay, e.g. "¥1,299.00"; empty without a price. */
fun ProductSummary.getPriceText(): String = price?.priceInclTaxes?.toPriceString().orEmpty()

/** Price before the discount, or null when the product is not discounted. */
fun ProductSummary.getPriceDiscountText(): String? {
    val price = price ?: return null
    return price.priceWithoutDiscount?.takeIf { it > price.priceInclTaxes }?.toPriceString()
}
