/*
 * Click callback that passes a key plus the shared show-all map state to the top-level
 * onClickShowAll helper.
 */
package com.raldeno.listingslice.filter.views

import androidx.compose.runtime.MutableState

internal class GridShowAllClick(private val showAllState: MutableState<Map<String, Boolean>>) : (String) -> Unit {
    override fun invoke(key: String) {
        onClickShowAll(key)
    }

    fun onClickShowAll(key: String) = onClickShowAll(showAllState, key)
}
