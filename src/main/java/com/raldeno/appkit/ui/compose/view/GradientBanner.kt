/*
 * Draws a banner in three layers stacked in order: an optional image pinned to the right edge, a
 * horizontal gradient over the whole box, and a title and subtitle column. Everything comes from
 * one state object, taken from `state` or else `uiState`. Its text range gives two fractions of
 * the box width. They set both where the text column sits and, when no image width is given, how
 * wide the image is. Because the gradient is drawn after the image, it always covers it.
 */
package com.raldeno.appkit.ui.compose.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.models.GradientBannerUiState
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.Spacing_S

/** Draws a [GradientBannerUiState] (passed as [state] or [uiState]). */
@Composable
fun GradientBanner(
    modifier: Modifier = Modifier,
    state: GradientBannerUiState? = null,
    uiState: GradientBannerUiState? = null,
) {
    // `state` wins over `uiState`; if both are null, composition fails with an
    // IllegalStateException.
    val banner = checkNotNull(state ?: uiState) { "GradientBanner needs a state" }
    // The text range gives start and end fractions of the width; for example, 0.0 and 0.6 give a
    // column from the left edge across 60% of the banner.
    val (textStart, textEnd) = banner.textRange
    BoxWithConstraints(
        modifier
            .heightIn(min = banner.gradientHeight ?: 64.dp)
            .padding(banner.padding ?: 0.dp)
    ) {
        // An explicit `imageWidth`, read as dp, wins; otherwise the image fills what the text
        // start leaves, so a textStart of 0.2 gives a right-aligned image 80% of the width.
        banner.image?.let {
            GlideAsyncImage(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .fillMaxHeight()
                    .then(banner.imageWidth?.let { width -> Modifier.width(width.dp) } ?: Modifier.fillMaxWidth(1f - textStart)),
                model = it,
                contentScale = ContentScale.Crop,
            )
        }
        // `matchParentSize` gives the gradient the box's size without making the box bigger; the
        // stops are spread as the brush's varargs.
        Box(
            Modifier
                .matchParentSize()
                .background(Brush.horizontalGradient(*banner.stops.toTypedArray()))
        )
        // With a 300dp box and a range of 0.1 to 0.7, the column starts 30dp plus Spacing_S in and
        // is 180dp wide.
        Column(
            Modifier
                .align(Alignment.CenterStart)
                .padding(start = maxWidth * textStart + Spacing_S, end = Spacing_S)
                .width(maxWidth * (textEnd - textStart))
        ) {
            // The title is always laid out, even when empty, and is cut to one line; its content
            // description is set only when one is given.
            Text(
                text = banner.title.orEmpty(),
                color = banner.titleColor,
                style = LatinStyle.M_Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.semantics { banner.titleContentDescription?.let { contentDescription = it } },
            )
            // The subtitle is drawn only when its text is non-null, with at most two lines.
            banner.text?.let { text ->
                Text(
                    text = text,
                    style = LatinStyle.S,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.semantics { banner.subTitleContentDescription?.let { contentDescription = it } },
                )
            }
        }
    }
}
