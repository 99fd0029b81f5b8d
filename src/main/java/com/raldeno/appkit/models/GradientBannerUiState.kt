package com.raldeno.appkit.models

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * A banner with a title and a line of text over a horizontal colour fade, an image at its end.
 * Arguments with several names (the banners were built under each) are alternatives.
 */
data class GradientBannerUiState(
    val title: String? = null,
    val titleColor: Color = Color.Unspecified,
    val titleContentDescription: String? = null,
    val subTitle: String? = null,
    val subTitleContentDescription: String? = null,
    val description: String? = null,
    val linkTextContent: String? = null,
    val imageUrl: String? = null,
    val source: String? = null,
    val asset: String? = null,
    val textWidthFraction: Pair<Float, Float>? = null,
    val gradientRange: Pair<Float, Float>? = null,
    val colorStops: List<Pair<Float, Color>>? = null,
    val gradientColors: List<Pair<Float, Color>>? = null,
    val imageWidth: Float? = null,
    val padding: Dp? = null,
    val gradientHeight: Dp? = null,
    val gradientColor: Color? = null,
    val endColor: Color? = null,
    val toggleColor: Color? = null,
) {
    val text: String? get() = subTitle ?: description ?: linkTextContent
    val image: String? get() = imageUrl ?: source ?: asset

    /** Start and end of the text area, as fractions of the banner width. */
    val textRange: Pair<Float, Float> get() = gradientRange ?: textWidthFraction ?: (0f to 0.7f)

    /** The fade's colour stops: given, or the accent colour fading out towards the image. */
    val stops: List<Pair<Float, Color>>
        get() = gradientColors ?: colorStops ?: (toggleColor ?: endColor ?: gradientColor ?: Color.Transparent).let {
            listOf(0f to it, 1f to it.copy(alpha = 0f))
        }
}
