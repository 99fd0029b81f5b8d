package com.raldeno.branding.ds.compose.priceview

/** Design system text style a price is drawn with. */
enum class DSPriceTextStyle {
    BODY,
    BODY_BOLD,
    FOOTNOTE,
    TITLE
}
