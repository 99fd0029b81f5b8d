package com.raldeno.discoveryslice.common.data

/**
 * What the shop-the-look panel of a detail page lists: the article's products, or the products of
 * each cover image.
 */
sealed class STLUiState
