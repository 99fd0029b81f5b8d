/*
 * Holds one operational entry decoded from JSON, with every field optional, and turns it into a
 * gradient banner state for display.
 */
package com.raldeno.homeslice.models

import com.raldeno.appkit.models.GradientBannerUiState
import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.utils.convertToColor
import com.raldeno.pandakit.content.models.BWMedia
import com.raldeno.pandakit.content.models.getSource
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OperationItem(
    val title: String? = null,
    val subTitle: String? = null,
    val media: BWMedia? = null,
    val deepLink: String? = null,
    val color: String? = null,
) {
    /**
     * Built once, on first read. A null color falls back to text1, and a null media or null assets
     * leaves the asset null.
     */
    val bannerUiState by lazy {
        GradientBannerUiState(
            title = title,
            gradientColor = color?.convertToColor() ?: text1,
            linkTextContent = subTitle,
            asset = media?.assets?.getSource()
        )
    }
}
