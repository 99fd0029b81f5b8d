package com.raldeno.listingslice.plp.models

import com.raldeno.pandakit.uimodel.ProductItemUiModel

/**
 * The brand new-in wall: the brand tabs, the selected brand's category tabs and its products;
 * products stay null until they are loaded.
 */
data class BrandNewInUiState(
    val filters: List<FilterUiModel>,
    val categories: List<CategoryUiModel>? = null,
    val products: List<ProductItemUiModel>? = null,
    val ctaLabel: String = "",
    /** A one-shot request to scroll the products back to the top; the view clears it. */
    var shouldScrollToTop: Boolean = false,
)
