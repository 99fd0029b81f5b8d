/*
 * Describes a fashion radar home widget for one gender, with an optional list of radar items.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.content.ElementType
import com.raldeno.appservice.models.GenderType

data class FashionRadarWidget(
    override val title: String?,
    val gender: GenderType,
    @ElementType(FashionRadarItem::class)
    val items: List<FashionRadarItem>?,
    val widgetId: String? = null,
) : HomeWidget(title) {
    /**
     * Built from the gender code and widgetId; a null widgetId is interpolated as the text null.
     */
    val radarKey = "fashion_radar_${gender.code}_${widgetId}"
}
