package com.raldeno.listingslice.visualsearch.result

import com.raldeno.pandakit.uimodel.ProductItemUiModel

/** The photo searched with and the products found for it. */
data class ResultUiState(val imagePath: String, val products: List<ProductItemUiModel>)
