package com.raldeno.categoryslice.model

/** The row of exclusive brands of a category page. */
data class ExclusiveBrandsUiState(val brands: List<ExclusiveBrandItem>)
