package com.raldeno.pandakit.ui.compose

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fill4
import kotlinx.coroutines.delay

/** Time a carousel page stays before auto-scrolling to the next one. */
const val CAROUSEL_AUTO_SCROLL_DURATION = 3000L

/**
 * State of an endless carousel: the pager has Int.MAX_VALUE pages, starting at [initialPage]
 * (usually Int.MAX_VALUE / 2), and is kept apart for each [key].
 */
@Composable
fun rememberPagerStateWithKey(key: Any?, initialPage: Int = 0): PagerState =
    key(key) { rememberPagerState(initialPage = initialPage) { Int.MAX_VALUE } }

/**
 * An endless horizontal pager over [pageCount] items: [content] gets the item index of each page
 * (see [realIndex]); swiping is allowed only when [enabled].
 */
@Composable
fun CarouselHorizontalPager(
    modifier: Modifier = Modifier,
    state: PagerState,
    pageCount: Int,
    enabled: Boolean = true,
    content: @Composable (index: Int) -> Unit
) {
    if (pageCount <= 0) return
    HorizontalPager(state = state, modifier = modifier, userScrollEnabled = enabled) { page ->
        content(realIndex(page, pageCount))
    }
}

/**
 * Turns the pager to the next page every [autoScrollDuration] ms while [isAutoScrolling] holds
 * and [pagerEnable]; a drag by the user stops it and calls [onInteract]. [onScrolled] follows
 * every automatic turn.
 */
@Composable
fun AutoScrollingHelper(
    isAutoScrolling: MutableState<Boolean>,
    pagerEnable: Boolean,
    pagerState: PagerState,
    autoScrollDuration: Long = CAROUSEL_AUTO_SCROLL_DURATION,
    onScrolled: () -> Unit = {},
    onInteract: () -> Unit = {}
) {
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
    LaunchedEffect(isDragged) {
        if (isDragged) {
            isAutoScrolling.value = false
            onInteract()
        }
    }
    LaunchedEffect(isAutoScrolling.value, pagerEnable, pagerState) {
        while (isAutoScrolling.value && pagerEnable) {
            delay(autoScrollDuration)
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
            onScrolled()
        }
    }
}

/** One dot per item of an endless pager; the current item's dot is wider and in [selectedColor]. */
@Composable
fun HorizontalPagerIndicatorCarousel(
    modifier: Modifier = Modifier,
    pageCount: Int,
    state: PagerState,
    selectedColor: Color = fill1,
    unselectedColor: Color = fill4,
    isAutoScrolling: MutableState<Boolean>? = null,
) {
    if (pageCount <= 0) return
    val current = realIndex(state.currentPage, pageCount)
    val autoScrolling = isAutoScrolling?.value == true
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        repeat(pageCount) { index ->
            val selected = index == current
            val width by animateDpAsState(if (selected && autoScrolling) 16.dp else 6.dp, label = "indicator")
            Box(
                Modifier
                    .height(6.dp)
                    .width(width)
                    .background(if (selected) selectedColor else unselectedColor, CircleShape)
            )
        }
    }
}

/** [text], or while loading a shimmering box of [placeholderSize] in its place. */
@Composable
fun TextWithPlaceholder(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    placeholderSize: DpSize? = null,
    softWrap: Boolean = true
) {
    if (placeholderSize != null) {
        Box(modifier) { Box(Modifier.size(placeholderSize).shimmer()) }
    } else {
        Text(text = text, modifier = modifier, style = style, maxLines = maxLines, overflow = overflow, softWrap = softWrap)
    }
}
