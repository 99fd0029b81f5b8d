/*
 * Function object giving, per facet name, what isShowAll returns for the shared show-all map
 * state.
 */
package com.raldeno.listingslice.filter.views

import androidx.compose.runtime.MutableState

internal class FoldableShowAllCheck(private val showAllState: MutableState<Map<String, Boolean>>) :
    (String) -> Boolean {
    override fun invoke(facetName: String) = isShowAll(showAllState, facetName)
}
