/*
 * Billboard entry of the home widget feed, read from JSON by BillboardWidgetJsonAdapter; any of
 * its fields may be null.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.models.GenderType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillboardWidget(
    override val title: String?,
    override val deepLink: String?,
    val gender: GenderType?
) : HomeWidget(),
    DraggableIndicatorProvider
