package com.raldeno.listingslice.plp.models

/** The quick filters above a product list, in display order. */
enum class QuickFilterType {
    PROMOTION,
    FAV_DESIGNER,
    NEW_SEASON,
    DISCOUNT
}
