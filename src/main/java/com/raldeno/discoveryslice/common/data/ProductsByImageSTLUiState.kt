package com.raldeno.discoveryslice.common.data

import com.raldeno.discoveryslice.detail.data.ArticleDataUiModel

/**
 * STLUiState variant listing products per cover image; only [covers] that have products are kept.
 */
data class ProductsByImageSTLUiState(val covers: List<ArticleDataUiModel.CoverPageUiState>) : STLUiState()
