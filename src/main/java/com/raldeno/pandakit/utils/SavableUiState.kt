package com.raldeno.pandakit.utils

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember

/**
 * A ui state whose lazy list or grid scroll position is kept in [stateMap] under [saveKey], so it
 * survives the view being recycled.
 */
abstract class SavableUiState(val saveKey: String, open val stateMap: Map<String, ListState>)

/**
 * A grid state starting at the position saved in [savedMap] under [key]; the position is written
 * back when the grid leaves the composition.
 */
@Composable
fun rememberAndSaveLazyGridState(key: String, savedMap: MutableMap<String, ListState>): LazyGridState {
    val state = remember(key) {
        val saved = savedMap[key]
        LazyGridState(saved?.index ?: 0, saved?.offset ?: 0)
    }
    DisposableEffect(key, state) {
        onDispose { savedMap[key] = ListState(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset) }
    }
    return state
}

/** As above, for a [SavableUiState]; a read-only state map restores but does not save. */
@Composable
fun rememberAndSaveLazyGridState(key: SavableUiState): LazyGridState =
    rememberAndSaveLazyGridState(key.saveKey, key.stateMap as? MutableMap<String, ListState> ?: key.stateMap.toMutableMap())
