package com.raldeno.pandakit.utils

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * Runs [onImpression] each time the screen is resumed while this is composed, and again when
 * [key] or [curPage] changes.
 */
@Composable
fun ImpressionHelperLaunchedEffect(
    key: Any? = Unit,
    curPage: Int? = null,
    onImpression: suspend CoroutineScope.() -> Unit
) {
    val owner = LocalLifecycleOwner.current
    val block by rememberUpdatedState(onImpression)
    LaunchedEffect(key, curPage, owner) {
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { block() }
    }
}

/**
 * For a horizontally scrolled row: on [lifecycleEvent] and whenever a scroll comes to rest, passes
 * the scroll offset to [onPickItems] and reports what it picks to [onEventCallback].
 */
@Composable
fun <T> ImpressionHelperItem(
    lifecycleEvent: Lifecycle.Event,
    scrollState: ScrollState,
    onPickItems: (Int) -> List<T>,
    onEventCallback: (List<T>) -> Unit,
) {
    val owner = LocalLifecycleOwner.current
    val pick by rememberUpdatedState(onPickItems)
    val report by rememberUpdatedState(onEventCallback)
    DisposableEffect(owner, lifecycleEvent) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == lifecycleEvent) report(pick(scrollState.value))
        }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
    LaunchedEffect(scrollState) {
        snapshotFlow { scrollState.isScrollInProgress }.filter { !it }.collect { report(pick(scrollState.value)) }
    }
}

/** Calls [onInit] once, then reports the indexes shown by [listState] each time they change at rest. */
@Composable
fun ImpressionHelperItem(
    listState: LazyListState,
    onInit: () -> Unit = {},
    onVisible: (List<Int>) -> Unit,
) {
    val report by rememberUpdatedState(onVisible)
    LaunchedEffect(listState) {
        onInit()
        snapshotFlow { listState.isScrollInProgress to listState.layoutInfo.visibleItemsInfo.map { it.index } }
            .filter { !it.first }
            .map { it.second }
            .distinctUntilChanged()
            .collect { report(it) }
    }
}

/** Reports the [key]s of the items shown by [gridState] each time they change at rest. */
@Composable
fun <T> ImpressionHelperItem(
    gridState: LazyGridState,
    key: (Int) -> T,
    action: (List<T>) -> Unit,
) {
    val toKey by rememberUpdatedState(key)
    val report by rememberUpdatedState(action)
    LaunchedEffect(gridState) {
        snapshotFlow { gridState.isScrollInProgress to gridState.layoutInfo.visibleItemsInfo.map { it.index } }
            .filter { !it.first }
            .map { pair -> pair.second.map(toKey) }
            .distinctUntilChanged()
            .collect { report(it) }
    }
}
