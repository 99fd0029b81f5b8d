/*
 * Holds three composable lambdas for a horizontal strip of placeholder thumbnails and a caption.
 * lambda3 builds a LazyRow of Int.MAX_VALUE boxes drawn by lambda2. The row opens at index
 * 1073741823 and is shifted once so that box sits in the middle. lambda2 gives that same index
 * full width. lambda1 separately stacks a tag and a name taken from a string pair.
 */
package com.raldeno.homeslice.views.concierge

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

import com.raldeno.appkit.ui.compose.Fill6
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XXXS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer

object ComposableSingletons {

    /**
     * The pair's first value is the tag, kept to one line; the second is the name, allowed two
     * lines; both end in an ellipsis when too long.
     */
    val lambda1: @Composable AnimatedVisibilityScope.(Pair<String, String>) -> Unit =
        { info: Pair<String, String> ->
            val (thumbnailTag, thumbnailName) = info
            Column(horizontalAlignment = Alignment.Start) {
                Text(
                    text = thumbnailTag,
                    style = LatinStyle.captionTitle,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Start,
                )
                HorizontalSpacer(Spacing_XXXS)
                Text(
                    text = thumbnailName,
                    style = textStyle.captionBody,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Start,
                )
            }
        }

    val lambda2: @Composable LazyItemScope.(index: Int) -> Unit =
        { index: Int ->
            Box(
                modifier = Modifier
                    .width(
                        when (index) {
                            // Only the index the row opens on gets full width. With a 100dp width,
                            // every other box is 80dp, and aspectRatio 0.75 makes the full box
                            // about 133dp tall.
                            1073741823 -> centricThumbnailWidth
                            else -> Dp(centricThumbnailWidth.value * 0.8f)
                        }
                    )
                    .aspectRatio(0.75f)
                    .background(Fill6),
            )
        }

    val lambda3: @Composable BoxWithConstraintsScope.() -> Unit =
        {
            val middle = LocalDensity.current.run {
                (maxWidth - centricThumbnailWidth).toPx() / 2f
            }
            val lazyListState = rememberLazyListState(initialFirstVisibleItemIndex = 1073741823)
            // Center first item on launch
            LaunchedEffect(Unit) {
                // The negative scroll moves the opening box right by middle. With maxWidth 360dp
                // and a 120dp thumbnail, that is 120dp, which centers the full-width box. This
                // runs once because its key never changes.
                lazyListState.scrollBy(-middle)
            }
            LazyRow(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(space = Spacing_S_PLUS),
                verticalAlignment = Alignment.CenterVertically,
                state = lazyListState,
            ) {
                // The near-endless count lets the row open near its middle, so there are items to
                // scroll toward in both directions.
                items(count = Int.MAX_VALUE, itemContent = lambda2)
            }
        }
}
