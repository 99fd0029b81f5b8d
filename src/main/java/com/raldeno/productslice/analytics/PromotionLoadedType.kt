package com.raldeno.productslice.analytics

/** When the promotions of a product are reported: as the product loads, or as the page is left. */
enum class PromotionLoadedType(val value: String) {
    ENTRY("entry"),
    LEAVE("leave")
}
