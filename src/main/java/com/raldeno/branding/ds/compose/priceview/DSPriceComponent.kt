package com.raldeno.branding.ds.compose.priceview

/**
 * Every field has a default; onClick defaults to a no-op.
 */
data class DSPriceComponent(
    val badgeDescription: String? = null,
    val price: String? = null,
    val priceType: DSPriceType = DSPriceType.FINAL_PRICE,
    val onClick: (DSPriceType) -> Unit = { _ -> }
) {
    /** The description shown before a sale price, e.g. "50% Sale". */
    val saleDescription: String? get() = badgeDescription
}
