/*
 * Turns a single option pick into the shared selection callback, clearing focus and sending the
 * option as a one-element set.
 */
package com.raldeno.listingslice.filter.views

import androidx.compose.ui.focus.FocusManager
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.filter.models.FilterModule
import com.raldeno.listingslice.filter.models.FilterOption

class OptionSelectionHandler(
    private val focusManager: FocusManager,
    private val onFacetSelected: (SearchResult.Facet.Type?, Set<FilterOption>) -> Unit,
    private val currentModule: FilterModule
) : (FilterOption) -> Unit {
    override fun invoke(option: FilterOption) {
        onOptionSelected(option)
    }

    fun onOptionSelected(option: FilterOption) {
        focusManager.clearFocus()
        // If the module has no facet types, firstOrNull makes the reported facet type null.
        onFacetSelected(currentModule.facetTypes.firstOrNull(), setOf(option))
    }
}
