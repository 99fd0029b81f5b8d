/*
 * Headerless title row above recommendations; its title defaults to a localized string resource,
 * looked up each time an instance is created.
 */
package com.raldeno.bagslice.models

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.bagslice.R
import com.raldeno.pandakit.recommendation.TitleWidget

data class BagRecommendationTitleWidget(override val title: String? = localizedString(R.string.pandakit_similar_brand_recommend)) : BagItemUIModel(ITEM_WITHOUT_HEADER_TAG),
    TitleWidget
