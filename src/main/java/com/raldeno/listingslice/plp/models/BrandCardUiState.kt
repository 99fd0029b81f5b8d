package com.raldeno.listingslice.plp.models

import com.raldeno.pandakit.content.models.BSFModel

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

    companion object {
        fun parse(cell: BSFModel.Cell) = BrandCardUiState(
            categoryId = cell.categoryId.orEmpty(),
            lable = cell.label,
            imageUrl = cell.imageUrl,
            productId = cell.productId,
            deepLink = cell.deepLink
        )
    }
}
