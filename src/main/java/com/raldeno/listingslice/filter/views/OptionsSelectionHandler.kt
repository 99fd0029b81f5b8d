/*
 * Reports a whole set of options through the shared selection callback after clearing focus,
 * tagged with the module's first facet type.
 */
package com.raldeno.listingslice.filter.views

import androidx.compose.ui.focus.FocusManager
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.filter.models.FilterModule
import com.raldeno.listingslice.filter.models.FilterOption

class OptionsSelectionHandler(
    private val focusManager: FocusManager,
    private val onFacetSelected: (SearchResult.Facet.Type?, Set<FilterOption>) -> Unit,
    private val currentModule: FilterModule
) : (Set<FilterOption>) -> Unit {
    override fun invoke(options: Set<FilterOption>) {
        onOptionsSelected(options)
    }

    fun onOptionsSelected(options: Set<FilterOption>) {
        focusManager.clearFocus()
        // The set is forwarded unchanged, even when empty; a module with no facet types sends
        // null.
        onFacetSelected(currentModule.facetTypes.firstOrNull(), options)
    }
}
