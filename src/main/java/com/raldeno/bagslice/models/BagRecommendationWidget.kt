/*
 * Wraps one recommended product's detail as a headerless bag row that also satisfies
 * RecommendationWidget.
 */
package com.raldeno.bagslice.models

import com.raldeno.pandakit.recommendation.ProductDetail
import com.raldeno.pandakit.recommendation.RecommendationWidget

data class BagRecommendationWidget(override val productDetail: ProductDetail) : BagItemUIModel(ITEM_WITHOUT_HEADER_TAG), RecommendationWidget
