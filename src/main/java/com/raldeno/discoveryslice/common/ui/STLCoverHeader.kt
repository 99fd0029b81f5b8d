/*
 * Renders a horizontal row of cover thumbnails and highlights the one whose index the selected
 * lambda returns. That cover gets a black border and full opacity, while the others are dimmed and
 * tinted. A click only reports its index through onClickCover, so the caller must change what
 * selected returns. An effect watches that value and scrolls the shared list state to bring the
 * new cover near the middle.
 */
package com.raldeno.discoveryslice.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.pandakit.ui.compose.debounceClickable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlin.math.roundToInt

@Preview
@Composable
private fun STLCoverBarPreview() {
    // Nine empty models produce nine placeholder cells, and the first is selected.
    STLCoverHeader(listOf("", "", "", "", "", "", "", "", ""), { 0 }, {})
}

@Composable
internal fun STLCoverHeader(covers: List<String>, selected: () -> Int, onClickCover: (index: Int) -> Unit) =
    BoxWithConstraints {
        // The LaunchedEffect drives this state, which the LazyRow also uses.
        val listState = rememberLazyListState()
        val padding = 20.dp
        // Offset that places the selected cover near the horizontal middle of the row
        val middlePadding = (constraints.maxWidth / 2f) - with(LocalDensity.current) {
            // This subtracts the row's start padding and 40dp, half of an 80dp cell (a 72dp image
            // plus 4dp padding on each side). For example, at 1080px width and density 3 it gives
            // 540 - (60 + 120) = 360px.
            padding.toPx() + 40.dp.toPx()
        }

        LaunchedEffect(Unit) {
            // drop(1) skips the starting value, so the first composition does not scroll.
            // collectLatest drops a pending scroll when the selection changes again.
            snapshotFlow { selected() }
                .drop(1)
                .collectLatest {
                    // The negative offset leaves about middlePadding pixels before the selected
                    // item.
                    listState.scrollToItem(selected(), -middlePadding.roundToInt())
                }
        }

        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .background(fillBg)
                .padding(bottom = spacing_S),
            state = listState,
            contentPadding = PaddingValues(horizontal = padding),
        ) {
            itemsIndexed(covers) { index, item ->
                val isSelected = selected() == index
                Box(
                    modifier = Modifier
                        .debounceClickable { onClickCover(index) }
                        .then(
                            if (isSelected) Modifier.border(2.dp, Color.Black, RoundedCornerShape(6.dp))
                            else Modifier
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    GlideAsyncImage(
                        modifier = Modifier
                            .padding(4.dp)
                            .size(72.dp, 84.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .graphicsLayer {
                                // Unselected covers are drawn at 0.66 alpha.
                                alpha = if (isSelected) {
                                    1f
                                } else {
                                    0.66f
                                }
                            },
                        model = item,
                        contentScale = ContentScale.Crop
                    )
                    // For unselected covers, a same-size centered box lays a faint 12% fill1 tint
                    // over the image.
                    if (!isSelected) {
                        Box(
                            Modifier
                                .size(72.dp, 84.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .background(fill1.copy(alpha = 0.12f))
                                .align(Alignment.Center)
                        )
                    }
                }
            }
        }
    }
