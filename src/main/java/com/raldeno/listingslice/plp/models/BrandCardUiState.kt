package com.raldeno.listingslice.plp.models

/**
 * One card of a brand header's card row. A card opens its product when [productId] is set,
 * otherwise its [deepLink]; [lable] is the card's caption.
 */
data class BrandCardUiState(
    val categoryId: String,
    val lable: String? = null,
    val imageUrl: String? = null,
    val productId: String? = null,
    val deepLink: String? = null
) {
    val name: String? get() = lable
    val title: String? get() = lable
}
