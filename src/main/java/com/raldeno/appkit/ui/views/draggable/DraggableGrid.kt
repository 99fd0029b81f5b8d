/*
 * Wraps a LazyHorizontalGrid in a nested scroll connection that turns overscroll past the grid's
 * end into a pull distance. Leftward drag the grid cannot use is added to pulled. The trailing
 * indicator cell widens with it and switches message at the threshold. When the fling starts,
 * onDragEnd is called if the pull reached the threshold, and the pull resets. Dragging back
 * rightward first gives the pull back before the grid scrolls again.
 */
package com.raldeno.appkit.ui.views.draggable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.GlideAsyncImage

/**
 * A horizontal grid of [items]: an optional leading [imageUrl] cell opening [onClickFirstItem], and,
 * with [indicatorUiState], a trailing "pull to view more" cell; pulling past it calls [onDragEnd].
 */
data class DraggableRowUiState<T>(
    val items: List<T>,
    val onClickFirstItem: (() -> Unit)? = null,
    val cellHeight: Dp = Dp.Unspecified,
    val imageUrl: String? = null,
    val indicatorUiState: DraggableIndicatorUiState? = null,
    val onDragEnd: () -> Unit = {},
)

/**
 * The optional image cell comes first and the indicator cell last, and each spans all rows.
 * Setting draggable to false turns off user scrolling, the image click and the pull handling.
 */
@Composable
fun <T> DraggableGrid(
    modifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    rows: GridCells = GridCells.Fixed(1),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    draggableRowUiState: DraggableRowUiState<T>,
    gridState: LazyGridState = rememberLazyGridState(),
    draggable: Boolean = true,
    content: @Composable (T, Int) -> Unit,
) {
    val indicator = draggableRowUiState.indicatorUiState
    // The threshold is half the indicator height, converted from dp to px; the default height of
    // 200 needs 100 dp of pull. With no indicator it is 0, and onDragEnd never fires.
    val threshold = with(LocalDensity.current) { (indicator?.indicatorHeight ?: 0f).dp.toPx() / 2 }
    // The pull is in px and shared by the connection and the indicator cell, so each change
    // recomposes the cell.
    var pulled by remember { mutableFloatStateOf(0f) }
    // The connection is rebuilt when the state, draggable or threshold changes. pulled is
    // remembered separately, so it survives a rebuild.
    val connection = remember(draggableRowUiState, draggable, threshold) {
        object : NestedScrollConnection {
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                // Only user drags count, and only when negative x is left over, meaning the grid
                // could not scroll further toward its end.
                if (!draggable || source != NestedScrollSource.UserInput || available.x >= 0f) return Offset.Zero
                pulled -= available.x
                // All of the leftover x is consumed, so outer scrollers never see it.
                return Offset(available.x, 0f)
            }

            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // Dragging rightward while pulled first shrinks the pull. For example, pulled 40
                // and available 25 consumes 25 and leaves 15, and the grid scrolls only once the
                // pull is back at 0.
                if (pulled <= 0f || available.x <= 0f) return Offset.Zero
                val back = minOf(pulled, available.x)
                pulled -= back
                return Offset(back, 0f)
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                // The threshold > 0 check keeps a grid without an indicator from firing. Returning
                // Velocity.Zero leaves the whole fling to the grid.
                if (pulled >= threshold && threshold > 0f) draggableRowUiState.onDragEnd()
                pulled = 0f
                return Velocity.Zero
            }
        }
    }
    LazyHorizontalGrid(
        rows = rows,
        modifier = modifier.nestedScroll(connection),
        state = gridState,
        contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangement,
        verticalArrangement = verticalArrangement,
        userScrollEnabled = draggable,
    ) {
        // The image cell is a square cellHeight on each side.
        draggableRowUiState.imageUrl?.let { url ->
            item(span = { GridItemSpan(maxLineSpan) }) {
                GlideAsyncImage(
                    modifier = Modifier
                        .height(draggableRowUiState.cellHeight)
                        .width(draggableRowUiState.cellHeight)
                        .clickable(enabled = draggable) { draggableRowUiState.onClickFirstItem?.invoke() },
                    model = url,
                    contentScale = ContentScale.Crop
                )
            }
        }
        itemsIndexed(draggableRowUiState.items) { index, item ->
            Box(itemModifier) { content(item, index) }
        }
        if (indicator != null) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                // The cell is a third of the pull wide, converted from px to dp; for example, a 90
                // px pull gives a 30 px wide cell.
                Box(Modifier.fillMaxHeight().width((pulled / 3).coerceAtLeast(0f).let { with(LocalDensity.current) { it.toDp() } }), contentAlignment = Alignment.Center) {
                    // No text is shown until the user pulls, and the message switches once the
                    // pull reaches the threshold.
                    if (pulled > 0f) Text(if (pulled >= threshold) indicator.releaseMessage else indicator.dragMessage)
                }
            }
        }
    }
}
