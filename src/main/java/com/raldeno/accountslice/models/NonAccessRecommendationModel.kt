package com.raldeno.accountslice.models

import com.raldeno.accountslice.R
import com.raldeno.appservice.marketing.RankingProduct
import com.raldeno.pandakit.recommendation.RecommendationItem

/**
 * The non access recommendation model.
 *
 * @property rankingProduct the recommended product.
 */
class NonAccessRecommendationModel(
    var rankingProduct: RankingProduct?,
    var isSelected: Boolean,
) : NonAccessModel(R.layout.view_non_access_recommendation), RecommendationItem
