package com.raldeno.productslice.analytics

/** Where a pre-order was placed from; [value] is its tracked name. */
enum class PreOrderSource(val value: String) {
    SIZE_SELECT("size select"),
    PDP("pdp")
}
