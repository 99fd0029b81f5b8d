/*
 * Size guide for one category, with annotation and size scales.
 */
package com.raldeno.listingslice.filter.models

data class SizeGuideUiState(
    val categoryId: String,
    val categoryName: String,
    val annotation: String,
    val sizeScales: List<SizeScaleUiState>,
)
