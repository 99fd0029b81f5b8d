/*
 * Flattens a HeroBannerItem for display, copying text and link as they are and taking the
 * large-size source from the media's assets as the image, which is null when media or assets are
 * null.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.content.BWAsset
import com.raldeno.pandakit.content.models.getSource

data class HeroBannerItemUiState(
    val title: String?,
    val subTitle: String?,
    val image: String?,
    val deepLink: String?,
) {
    companion object {
        fun fromItem(item: HeroBannerItem): HeroBannerItemUiState = HeroBannerItemUiState(
            title = item.title,
            subTitle = item.subTitle,
            image = item.media?.assets?.getSource(BWAsset.Size.LG),
            deepLink = item.deepLink
        )
    }
}
