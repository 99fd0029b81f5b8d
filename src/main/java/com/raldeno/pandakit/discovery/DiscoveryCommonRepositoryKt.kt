/*
 * Helpers convert between a Boolean liked flag and Reaction values, and turn a stream of
 * liked-state maps for many content codes into a stream for one code, for use in Compose.
 */
package com.raldeno.pandakit.discovery

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.raldeno.appservice.discovery.Reaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun Reaction.isLiked(): Boolean = this == Reaction.LIKE

/**
 * Any reaction other than LIKE, including REVERT_LIKE, reverses to LIKE.
 */
internal fun Reaction.reverse(): Reaction = if (this == Reaction.LIKE) Reaction.REVERT_LIKE else Reaction.LIKE

/**
 * Convert whether liked to [Reaction]
 */
fun Boolean.toReaction(): Reaction = if (this) Reaction.LIKE else Reaction.REVERT_LIKE

@Composable
fun rememberLikedStateFlowForCode(
    likedFlow: Flow<Map<String, LikedState>>,
    code: String,
    initialState: LikedState
): Flow<LikedState> {
    // The wrapper is rebuilt only when code changes, so a new likedFlow or initialState passed
    // with the same code keeps the old wrapper.
    return remember(code) {
        object : Flow<LikedState> {
            override suspend fun collect(collector: FlowCollector<LikedState>) {
                likedFlow.collect(object : FlowCollector<Map<String, LikedState>> {
                    override suspend fun emit(states: Map<String, LikedState>) {
                        // Each map emission is forwarded, even when this code's entry is
                        // unchanged; a map without the code yields initialState.
                        collector.emit(states[code] ?: initialState)
                    }
                })
            }
        }
    }
}
