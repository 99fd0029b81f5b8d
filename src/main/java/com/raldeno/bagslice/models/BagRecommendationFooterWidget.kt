/*
 * Headerless footer row for the recommendation list; its content defaults to a localized loading
 * string, looked up each time an instance is created.
 */
package com.raldeno.bagslice.models

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.bagslice.R
import com.raldeno.pandakit.adapters.provider.FooterWidget

data class BagRecommendationFooterWidget(override val content: String = localizedString(R.string.bag_bag_recommendation_loading)) : BagItemUIModel(ITEM_WITHOUT_HEADER_TAG), FooterWidget
