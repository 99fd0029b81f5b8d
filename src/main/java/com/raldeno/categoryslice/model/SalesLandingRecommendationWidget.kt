/*
 * Wraps a product detail as both a recommendation widget and a sales-landing UI model.
 */
package com.raldeno.categoryslice.model

import com.raldeno.pandakit.recommendation.ProductDetail
import com.raldeno.pandakit.recommendation.RecommendationWidget

data class SalesLandingRecommendationWidget(override val productDetail: ProductDetail) : RecommendationWidget,
    SalesLandingUiModel
