/*
 * Turns the new-user zone widget's title, color string, subtitle and media source into a gradient
 * banner state once, at construction.
 */
package com.raldeno.homeslice.models

import com.raldeno.appkit.models.GradientBannerUiState
import com.raldeno.appkit.ui.compose.Text1
import com.raldeno.appkit.utils.convertToColor
import com.raldeno.appservice.models.GenderType
import com.raldeno.pandakit.content.models.BWMedia
import com.raldeno.pandakit.content.models.getSource

data class NewUserZoneWidget(
    override val title: String?,
    private val titleColor: String?,
    val subTitle: String?,
    val media: BWMedia?,
    val gender: GenderType?,
    override val deepLink: String?,
) : HomeWidget() {
    val source = media?.assets?.getSource()

    val bannerUiState =
        GradientBannerUiState(
            title = title,
            titleColor =
            if (titleColor != null)
                titleColor.convertToColor()
            else
                Text1,
            description = subTitle,
            source = source
        )
}
