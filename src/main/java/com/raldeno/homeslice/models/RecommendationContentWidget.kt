package com.raldeno.homeslice.models

import com.raldeno.pandakit.recommendation.ProductDetail
import com.raldeno.pandakit.recommendation.RecommendationWidget

/** One recommended product in the home feed. */
data class RecommendationContentWidget(override val productDetail: ProductDetail) : HomeWidget(), RecommendationWidget
