package com.raldeno.loyaltyslice.models

/** Brand rows inserted into ([isInsert]) or removed from the bottom sheet when the brand list expands or collapses. */
data class BrandRangeChanged(val isInsert: Boolean, val positionStart: Int, val itemCount: Int)
