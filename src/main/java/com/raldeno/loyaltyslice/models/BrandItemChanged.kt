package com.raldeno.loyaltyslice.models

/** Result of adding ([isAddToFav]) or removing the favourite brand at [brandIndex] of the bottom sheet. */
data class BrandItemChanged(
    val isSuccessful: Boolean,
    val isAddToFav: Boolean,
    val brandIndex: Int,
    val brandName: String = ""
) {
    /** A successful add or a failed removal leaves the brand a favourite. */
    val isFavorite: Boolean get() = isSuccessful == isAddToFav
}
