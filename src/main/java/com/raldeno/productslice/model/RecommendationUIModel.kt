/*
 * Holds an outfit recommendation's cover image and products for the outfit list item, and converts
 * both into an OutfitUiState.
 */
package com.raldeno.productslice.model

import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.productslice.R

data class RecommendationUIModel(
    var coverImageUrl: String,
    val outfits: List<ProductItemUiModel>,
) : PDPUiModel(PDPUiElement.OUTFIT, R.layout.list_item_outfit) {

    fun toOutfitUiState() = OutfitUiState(coverImageUrl, outfits)
}
