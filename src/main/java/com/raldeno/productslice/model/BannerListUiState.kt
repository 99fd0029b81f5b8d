package com.raldeno.productslice.model

import com.raldeno.pandakit.taskbanner.BannerUiState

/** The task and engagement banners under the product info. */
data class BannerListUiState(val banners: List<BannerUiState>)
