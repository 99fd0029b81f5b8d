/*
 * Holds what one benefit card shows and builds it from an ExclusiveZoneCellItem, using color stops
 * that the caller supplies.
 */
package com.raldeno.homeslice.models

import androidx.compose.ui.graphics.Color
import com.raldeno.pandakit.content.models.getDefaultImage

data class BenefitUiState(
    val image: String,
    val title: String,
    val subTitle: String,
    val description: String,
    val deepLink: String? = null,
    val colorStops: List<Pair<Float, Color>> = emptyList()
) {
    companion object {
        fun fromExclusiveZoneCellItem(
            item: ExclusiveZoneCellItem,
            colorStops: List<Pair<Float, Color>>
        ): BenefitUiState {
            // Null title, subtitle and description become empty strings. deepLink is passed on
            // unchanged and may stay null. The image is the item media's default image.
            return BenefitUiState(
                image = item.media.getDefaultImage(),
                title = item.title.orEmpty(),
                subTitle = item.subTitle.orEmpty(),
                description = item.description.orEmpty(),
                deepLink = item.deepLink,
                colorStops = colorStops
            )
        }
    }
}
