package com.raldeno.appkit.ui.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.ComposeView

/**
 * Scroll positions (first visible index, offset) by key, kept outside the composition so a list
 * recreated by a recycled view starts where it was left.
 */
val LocalScrollPosition = staticCompositionLocalOf<Map<String, Pair<Int, Int>>?> { null }

/** Sets [content] with [scrollPositions] as the place where keyed lists keep their position. */
fun ComposeView.setContentWithLocalScrollPosition(
    scrollPositions: Map<String, Pair<Int, Int>>,
    content: @Composable () -> Unit
) = setContent {
    CompositionLocalProvider(LocalScrollPosition provides scrollPositions, content = content)
}

@Composable
private fun <S> rememberWithKey(key: String, create: (Pair<Int, Int>?) -> S, save: (S) -> Pair<Int, Int>): S {
    val positions = LocalScrollPosition.current
    val state = remember(key) { create(positions?.get(key)) }
    DisposableEffect(key, state) {
        onDispose { (positions as? MutableMap<String, Pair<Int, Int>>)?.put(key, save(state)) }
    }
    return state
}

/** A LazyListState that starts from, and leaves behind, the position stored under [key]. */
@Composable
fun rememberLazyListStateWithKey(key: String): LazyListState = rememberWithKey(
    key,
    { LazyListState(it?.first ?: 0, it?.second ?: 0) },
    { it.firstVisibleItemIndex to it.firstVisibleItemScrollOffset }
)

@Composable
fun rememberLazyGridStateWithKey(key: String): LazyGridState = rememberWithKey(
    key,
    { LazyGridState(it?.first ?: 0, it?.second ?: 0) },
    { it.firstVisibleItemIndex to it.firstVisibleItemScrollOffset }
)

/** A selected index kept under [key], starting at [initial]. */
@Composable
fun rememberSelectedIndexWithKey(key: String, initial: Int): MutableState<Int> = rememberWithKey(
    key,
    { mutableStateOf(it?.first ?: initial) },
    { it.value to 0 }
)
