/*
 * For each tag-list layout, keeps the stored tag offsets that land on screen and emits their
 * paired index ranges downstream. Offsets and ranges in the state pair up by position, and a null
 * item emits nothing.
 */
package com.raldeno.discoveryslice.detail

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class TagRangeEmitter(
    private val collector: FlowCollector<List<IntRange>>,
    private val state: MutableState<Pair<Iterable<Int>, List<IntRange>>>,
    private val listState: LazyListState,
    private val extraOffset: Int
) : FlowCollector<LazyListItemInfo?> {
    override suspend fun emit(value: LazyListItemInfo?) {
        // Example: with viewport 0..800 and extraOffset 100, an item at 50 keeps a tag at 200 (250
        // is inside 100..800) but drops one at 30 (80 is not).
        val actionImpressionRanges: List<IntRange>? = value?.let {
            // Keep the ranges whose tag offset lies inside the visible viewport
            state.value.first.mapIndexedNotNull { index, it ->
                val tagOffset =
                    (listState.layoutInfo.viewportStartOffset + extraOffset)..listState.layoutInfo.viewportEndOffset
                (it + value.offset).takeIf { it in tagOffset }
                    ?.let { state.value.second[index] }
            }
        }
        actionImpressionRanges?.let { collector.emit(it) }
    }
}
