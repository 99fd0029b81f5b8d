package com.raldeno.discoveryslice.detail.data

import com.raldeno.pandakit.uimodel.ProductItemUiModel

/** The shop-the-look products shown in the article's banner. */
data class NewSTLBannerUiState(val products: List<ProductItemUiModel>)
