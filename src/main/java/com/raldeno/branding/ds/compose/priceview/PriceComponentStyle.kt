package com.raldeno.branding.ds.compose.priceview

/** Style of a price line in the order confirmation summary. */
enum class PriceComponentStyle {
    ORDER_CONFIRMATION_SUB_TOTAL,
    ORDER_CONFIRMATION_TOTAL
}
