/*
 * Renders a titled horizontal row of fashion cards that keeps its scroll position across
 * recreation. TodayFashionView lays out uiState.items in a LazyRow and composes
 * TodayFashionItemView for each one, passing the same event so a card can ask for its strategy
 * when it has no image. Each card stacks a tinted image, an optional radial color wash and a
 * context label inside a fixed-height box, with the title below the box. The row restores its
 * position from uiState.listState the first time an item composes while the row is idle. After
 * that it writes the live list state back through saveListState.
 */
package com.raldeno.homeslice.views.fashion

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.ui.compose.NimbusStyle
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.spacing_L
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.text3
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.getImageBitmapState
import com.raldeno.homeslice.models.TodayFashionItem

/**
 * Picks the image source first. A strategy with no image falls back to a local state that stays
 * null here, so the box shows only its background, gradient and label.
 */
@Composable
fun TodayFashionItemView(
    data: TodayFashionItem,
    event: TodayFashionEvent? = null
) {
    // Remembered so that the null fallback keeps the same state object across recompositions.
    val imageState = remember { mutableStateOf<ImageBitmap?>(null) }
    val strategy = data.strategy
    val img = if (strategy.image == null) {
        // Without an image, ask for the strategy to be loaded unless it is an operation one
        if (!strategy.isOperation) {
            // The event is optional, so with a null event nothing is requested.
            event?.loadStrategy(strategy)
        }
        imageState
    } else {
        getImageBitmapState(strategy.image)
    }
    Column(
        modifier = Modifier
            .width(120.dp + 10.dp)
            .clickNoIndication {
                data.open()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Box draws its children in order, so the image sits at the bottom, the gradient over it
        // and the label on top.
        Box(
            modifier = Modifier
                .height(195.dp)
                .background(color = fill6),
            contentAlignment = Alignment.TopStart
        ) {
            img.value?.let {
                Image(
                    bitmap = it,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            start = spacing_S_PLUS,
                            top = spacing_L,
                            end = spacing_S_PLUS,
                            bottom = spacing_S_PLUS
                        )
                        .fillMaxSize(),
                    colorFilter = ColorFilter.tint(
                        color = fill6, blendMode = BlendMode.Modulate
                    )
                )
            }
            // When buildColors returns null, the wash is skipped entirely.
            data.buildColors()?.let {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.radialGradient(
                                colors = it,
                                center = Offset(65.dp2px, 10.dp2px),
                                radius = 86.dp2px
                            )
                        )
                )
            }
            // A null context shows as empty text but still takes up one padded line.
            Text(
                text = data.context ?: "",
                modifier = Modifier
                    .padding(
                        start = spacing_XS_PLUS,
                        top = spacing_S_PLUS,
                        end = spacing_XS_PLUS,
                        bottom = spacing_S
                    )
                    .fillMaxWidth(),
                color = text3,
                style = NimbusStyle.cardLabel(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        Text(
            text = data.title ?: "",
            modifier = Modifier
                .padding(top = spacing_XS_PLUS, end = spacing_M)
                .fillMaxWidth(),
            style = textStyle.itemTitle(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
fun TodayFashionView(
    modifier: Modifier = Modifier,
    uiState: TodayFashionUiState,
    event: TodayFashionEvent? = null
) {
    val listState = rememberLazyListState()
    // Remembered per view and set to false after the first restore, so the saved position is
    // applied only once while this view stays composed.
    val autoScrollAble = remember { mutableStateOf(true) }
    // Holds the previously saved position. Its index counts the leading spacer item, which matches
    // listState, the state it was saved from.
    val scrollState = uiState.listState

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = uiState.title ?: "",
            modifier = Modifier.padding(
                horizontal = spacing_M,
            ),
            style = textStyle.sectionTitle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        LazyRow(
            modifier = Modifier.padding(
                top = spacing_S_PLUS
            ),
            state = listState,
            reverseLayout = false,
            horizontalArrangement = Arrangement.spacedBy(spacing_S),
        ) {
            item {
                Spacer(modifier = Modifier.width(spacing_M))
            }
            items(uiState.items) { fashion ->
                TodayFashionItemView(data = fashion, event = event)
                // Runs as each item composes, and while a scroll is in progress neither restore
                // nor save happens. With an empty list no item composes, so nothing is restored or
                // saved.
                if (!listState.isScrollInProgress) {
                    // Restore the saved position once, then keep saving the current one
                    if (autoScrollAble.value) {
                        autoScrollAble.value = false
                        // Because it is keyed on Unit, the effect runs once, in the composition of
                        // the item that first reached this branch. scrollToItem jumps to the
                        // position without animation.
                        LaunchedEffect(key1 = Unit, block = {
                            listState.scrollToItem(
                                scrollState.firstVisibleItemIndex,
                                scrollState.firstVisibleItemScrollOffset
                            )
                        })
                    } else {
                        // Called on every idle composition of every item after the restore, so the
                        // stored position follows the row as new items come into view.
                        uiState.saveListState(listState)
                    }
                }
            }
            item {
                Spacer(modifier = Modifier.width(spacing_M))
            }
        }
    }
}
