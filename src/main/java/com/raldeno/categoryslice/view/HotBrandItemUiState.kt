/*
 * Data for one hot-brand entry shown as a category tab's content.
 */
package com.raldeno.categoryslice.view

data class HotBrandItemUiState(
    val brandName: String,
    val brandId: String
) : TabContent()
