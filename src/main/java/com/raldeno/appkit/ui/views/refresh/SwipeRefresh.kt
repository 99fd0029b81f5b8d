/*
 * Implements pull-to-refresh in Compose through a nested scroll connection around any scrollable
 * content. Downward drag the content cannot use is halved into the pull. Upward drag takes the
 * pull back before the content scrolls. When the fling starts, the pull is compared with a
 * fraction of the measured height to decide on onRefresh, and then reset. The indicator gets a
 * fresh SwipeRefreshState on every composition, held at the trigger distance while refreshing.
 */
package com.raldeno.appkit.ui.views.refresh

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.Fill1

/** Whether a refresh runs, and how far (px) the indicator is pulled down. */
class SwipeRefreshState(val isRefreshing: Boolean, val indicatorOffset: Float = 0f)

/**
 * Pull-to-refresh around [content]: pulling past [refreshTriggerFraction] of the height and letting
 * go calls [onRefresh]; [indicator] is drawn over the top with the current state.
 */
@Composable
fun SwipeRefresh(
    state: SwipeRefreshState,
    modifier: Modifier = Modifier,
    refreshTriggerFraction: Float = 0.15f,
    onRefresh: () -> Unit,
    indicator: @Composable (SwipeRefreshState) -> Unit = { DefaultRefreshIndicator(it) },
    content: @Composable () -> Unit,
) {
    // The connection is remembered once, so it reads the latest callback and refreshing flag
    // through these updated states instead of keeping the first values.
    val currentOnRefresh by rememberUpdatedState(onRefresh)
    val refreshing by rememberUpdatedState(state.isRefreshing)
    var pull by remember { mutableFloatStateOf(0f) }
    // The height is in px, written by onSizeChanged below.
    var height by remember { mutableFloatStateOf(0f) }
    val connection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // This acts only while pulled and only on upward user drags, which have negative
                // y.
                if (pull <= 0f || available.y >= 0f || source != NestedScrollSource.UserInput) return Offset.Zero
                // At most the current pull is consumed. For example, pull 30 with available -50
                // gives used -30: the pull returns to 0 and the remaining -20 reaches the content.
                val used = maxOf(available.y, -pull)
                pull += used
                return Offset(0f, used)
            }

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                // No new pull builds up while a refresh is running.
                if (refreshing || available.y <= 0f || source != NestedScrollSource.UserInput) return Offset.Zero
                // Half the leftover drag becomes pull, so 40 px of finger travel at the top adds
                // 20 px. All of the drag is consumed.
                pull += available.y / 2
                return Offset(0f, available.y)
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                // For example, a height of 1000 px with the default fraction 0.15 needs a pull of
                // at least 150 px.
                if (pull > 0f && pull >= height * refreshTriggerFraction && !refreshing) currentOnRefresh()
                val wasPulled = pull > 0f
                pull = 0f
                // Consuming the whole velocity after a pull stops the content from flinging when
                // the finger lifts.
                return if (wasPulled) available else Velocity.Zero
            }
        }
    }
    val trigger = height * refreshTriggerFraction
    Box(modifier.onSizeChanged { height = it.height.toFloat() }.nestedScroll(connection)) {
        content()
        Box(Modifier.align(Alignment.TopCenter)) {
            // While refreshing, the offset stays at the trigger distance whatever the pull is.
            indicator(SwipeRefreshState(state.isRefreshing, if (state.isRefreshing) trigger else pull))
        }
    }
}

/** A spinner that follows the pull and spins while refreshing. */
@Composable
fun DefaultRefreshIndicator(state: SwipeRefreshState, color: Color = Fill1) {
    // Nothing is drawn when the indicator is neither refreshing nor pulled.
    if (!state.isRefreshing && state.indicatorOffset <= 0f) return
    val offset = with(LocalDensity.current) { state.indicatorOffset.toDp() }
    // The top padding is half the offset, so the spinner moves at half the pull's speed.
    Box(Modifier.padding(top = offset / 2)) {
        // The spinner is indeterminate while refreshing. Otherwise it is a ring filled to
        // offset/200 capped at 1; an offset of 100 px draws half a ring.
        if (state.isRefreshing) CircularProgressIndicator(Modifier.size(24.dp), color = color, strokeWidth = 2.dp)
        else CircularProgressIndicator(
            progress = { minOf(1f, state.indicatorOffset / 200f) },
            modifier = Modifier.size(24.dp),
            color = color,
            strokeWidth = 2.dp,
        )
    }
}
