/*
 * Holds the product list shown by one variant of STLUiState.
 */
package com.raldeno.discoveryslice.common.data

import com.raldeno.pandakit.uimodel.ProductItemUiModel

data class CommonSTLUiState(val products: List<ProductItemUiModel>) : STLUiState()
