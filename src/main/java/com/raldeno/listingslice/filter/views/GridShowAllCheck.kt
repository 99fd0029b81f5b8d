/*
 * Function object returning isShowAll for a field name against the shared show-all map state.
 */
package com.raldeno.listingslice.filter.views

import androidx.compose.runtime.MutableState

internal class GridShowAllCheck(
    private val showAllState: MutableState<Map<String, Boolean>>
) : (String) -> Boolean {
    override operator fun invoke(fieldName: String) = isShowAll(showAllState, fieldName)
}
