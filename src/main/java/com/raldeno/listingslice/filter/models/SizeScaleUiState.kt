/*
 * One size scale: its id, description and ordered size labels.
 */
package com.raldeno.listingslice.filter.models

data class SizeScaleUiState(
    val sizeScaleId: String,
    val description: String,
    val sizes: List<String>,
)
