/*
 * Holds one category banner's text, image link and deep link, and turns them into a
 * GradientBannerUiState for display. fromBanners builds instances from content Banner models, one
 * for each banner, and the gradient state is made from these fields the first time it is read.
 */
package com.raldeno.categoryslice.view

import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.models.GradientBannerUiState
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.text4
import com.raldeno.appservice.content.BWAsset
import com.raldeno.categoryslice.automation.CategoryContentDescription
import com.raldeno.pandakit.content.models.Banner
import com.raldeno.pandakit.content.models.getSource

internal data class BannerUiState(
    val title: String,
    val subTitle: String,
    val mediaLink: String?,
    val deepLink: Uri?,
) {
    /**
     * Built once per instance, on first access. Because it is declared in the class body, it is
     * left out of the data class's equals, hashCode and copy.
     */
    val gradientBannerState: GradientBannerUiState by lazy {
        // The fill6 gradient is opaque at 0, drops to 60% alpha at 0.54 and is fully transparent
        // at 1.
        GradientBannerUiState(
            title = title,
            titleColor = text4,
            titleContentDescription = CategoryContentDescription.TV_DEFAULT_TAB_BANNER_TITLE.value,
            subTitle = subTitle,
            subTitleContentDescription = CategoryContentDescription.TV_DEFAULT_TAB_BANNER_SUB_TITLE.value,
            imageUrl = mediaLink,
            textWidthFraction = 0.32f to 0.73f,
            colorStops = listOf(
                0f to fill6,
                0.54f to fill6.copy(alpha = 0.6f),
                1f to fill6.copy(alpha = 0f)
            ),
            imageWidth = 72f,
            padding = 0.dp,
        )
    }

    companion object {
        private val colorStops: Array<Pair<Float, Color>> = arrayOf(
            0.25f to fill6,
            0.5f to fill6.copy(alpha = 0.8f),
            0.75f to fill6.copy(alpha = 0f)
        )

        /**
         * Two thirds, about 0.667.
         */
        const val TEXT_WIDTH_FRACTION = 2f / 3f

        /**
         * A null list gives null and an empty list gives an empty list. A missing title or
         * subtitle becomes an empty string, the image uses the MD-size source, and the deep link
         * is parsed only when one is present.
         */
        fun fromBanners(
            banners: List<Banner>?
        ) = banners?.map {
            BannerUiState(
                title = it.title ?: "",
                subTitle = it.subTitle ?: "",
                mediaLink = it.media?.getSource(BWAsset.Size.MD),
                deepLink = it.deepLink?.let { url -> Uri.parse(url) }
            )
        }
    }
}
