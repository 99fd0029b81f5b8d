/*
 * Checks a field name with isShowAll against the show-all map held in shared state.
 */
package com.raldeno.listingslice.filter.views

import androidx.compose.runtime.MutableState

internal class MultiGridShowAllCheck(
    private val showAllState: MutableState<Map<String, Boolean>>
) : (String) -> Boolean {
    override operator fun invoke(fieldName: String) = isShowAll(showAllState, fieldName)
}
