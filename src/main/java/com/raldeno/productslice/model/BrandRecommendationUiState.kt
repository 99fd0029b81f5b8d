package com.raldeno.productslice.model

import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.productslice.R

/** The similar products and the brand's products of the product page; [brandInfo] heads the brand row. */
data class BrandRecommendationUiState(
    val recommendations: List<ProductItemUiModel>,
    val brandStory: List<ProductItemUiModel>,
    val brandInfo: BrandInfo? = null,
) : PDPUiModel(PDPUiElement.BRAND_STORY, R.layout.list_item_recommendation_n_brand)
