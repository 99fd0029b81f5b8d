/*
 * Adapts a facet-and-option callback into the shared selection callback: it clears focus first,
 * then reports the picked option as a one-element set under the given facet type.
 */
package com.raldeno.listingslice.filter.views

import androidx.compose.ui.focus.FocusManager
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.filter.models.FilterOption

class FacetOptionSelectedHandler(
    private val focusManager: FocusManager,
    private val onFacetSelected: (SearchResult.Facet.Type?, Set<FilterOption>) -> Unit,
) : (SearchResult.Facet.Type, FilterOption) -> Unit {
    /**
     * invoke only forwards, so calling the object or the named method behaves the same.
     */
    override fun invoke(facet: SearchResult.Facet.Type, option: FilterOption) {
        onFacetOptionSelected(facet, option)
    }

    fun onFacetOptionSelected(facet: SearchResult.Facet.Type, option: FilterOption) {
        focusManager.clearFocus()
        onFacetSelected(facet, setOf(option))
    }
}
