package com.raldeno.homeslice.models

import com.raldeno.pandakit.recommendation.TitleWidget
import com.squareup.moshi.JsonClass

/** Title row above the home feed's recommendations; Moshi uses RecommendationTitleWidgetJsonAdapter. */
@JsonClass(generateAdapter = true)
data class RecommendationTitleWidget(override val title: String?) : HomeWidget(), TitleWidget
