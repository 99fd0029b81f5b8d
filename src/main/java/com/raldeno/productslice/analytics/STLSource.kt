package com.raldeno.productslice.analytics

/** Where the product page's shop-the-look was opened; [value] is its tracked name. */
enum class STLSource(val value: String) {
    COVER("cover"),
    OUTFIT("outfit")
}
