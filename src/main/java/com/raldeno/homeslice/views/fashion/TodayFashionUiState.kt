/*
 * Holds a fashion list's title and items and keeps its scroll position in
 * HomeViewModel.listStateMap. Positions are keyed first by the current gender type and then by the
 * title's hash.
 */
package com.raldeno.homeslice.views.fashion

import android.util.SparseArray
import androidx.compose.foundation.lazy.LazyListState
import com.raldeno.homeslice.models.TodayFashionItem
import com.raldeno.homeslice.viewmodels.HomeViewModel

data class TodayFashionUiState(
    val title: String?,
    val items: List<TodayFashionItem>
) {

    /**
     * A null title hashes like an empty one, so both share a slot, as do different titles with
     * equal hashes.
     */
    private val titleHash = title.orEmpty().hashCode()
    /**
     * Returns a new LazyListState when none was saved; that state is stored only once
     * saveListState is called.
     */
    val listState: LazyListState
        get() = HomeViewModel.listStateMap.getOrPut(HomeViewModel.currentlyGenderType) {
            SparseArray()
        }.get(titleHash) ?: LazyListState()

    fun saveListState(listState: LazyListState) {
        HomeViewModel.listStateMap.getOrPut(HomeViewModel.currentlyGenderType) {
            SparseArray()
        }.put(titleHash, listState)
    }
}
