package com.raldeno.categoryslice.view

/** A recommended category of the default tab, shown with a product image. */
data class HotCategoryUiState(val categoryId: String, val title: String, val imageUrl: String?)
