/*
 * Pairs an optional price type with two prices that both default to -1.0.
 */
package com.raldeno.elevatedplps.ui.models

import com.raldeno.domainmodels.search.ProductSummaryTypedPrice

data class PLPProductSummaryTypedPrice(
    val type: ProductSummaryTypedPrice.Type?  = null,
    val price: Double = -1.0,
    val priceWithoutDiscount: Double = -1.0
)
