package com.raldeno.homeslice.models

/** One page of a brand story carousel. */
data class BrandStoryPageUiState(
    val title: String? = null,
    val imageUrl: String? = null,
    val deepLink: String? = null
)
