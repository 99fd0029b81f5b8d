/*
 * Wraps one product tile's ProductItemUiModel as a listing item. item and productItem both return
 * it, and withItem swaps it in through copy.
 */
package com.raldeno.listingslice.plp.models

import com.raldeno.pandakit.uimodel.ProductItemUiModel

data class ProductListingProductModel(
    val uiState: ProductItemUiModel
) : ProductListingItemModel() {
    val item: ProductItemUiModel get() = uiState
    val productItem: ProductItemUiModel get() = uiState

    fun withItem(item: ProductItemUiModel) = copy(uiState = item)
}
