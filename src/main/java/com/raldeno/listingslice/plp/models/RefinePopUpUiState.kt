/*
 * Holds the sort options for a pop-up, whether it is visible, and the selected option.
 */
package com.raldeno.listingslice.plp.models

data class RefinePopUpUiState(
    val itemList: List<ProductListingSortModel>,
    val isVisible: Boolean,
    val selectedItem: ProductListingSortModel
)
