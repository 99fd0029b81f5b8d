/*
 * Decides whether a size filter module should be offered, returning null when sizes are already
 * selected, no category is selected, the sizes facet is absent, or it has fewer than two values.
 */
package com.raldeno.listingslice.filter.modules

import com.raldeno.appservice.search.SearchResult

object FilterSizeFactory {

    fun createModule(delegate: FilterItemModuleDelegate): FilterSizeModule? {
        if (delegate.selectedValues(SearchResult.Facet.Type.SIZES, false).isNotEmpty()) {
            return null
        }

        if (delegate.selectedValues(SearchResult.Facet.Type.CATEGORIES, true).isEmpty()) {
            return null
        }

        val allSizes = delegate
            .facet(SearchResult.Facet.Type.SIZES)
            ?.values() ?: return null

        // A single size gives nothing to choose between, so at least two values are needed.
        return if (allSizes.size > 1) FilterSizeModule(delegate, allSizes) else null
    }
}
