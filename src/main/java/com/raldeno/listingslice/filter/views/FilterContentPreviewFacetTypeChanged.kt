/*
 * Matches the onFacetTypeChanged signature of FilterContentItemRenderer but ignores both
 * arguments: the facet type, which may be null, and the option set.
 */
package com.raldeno.listingslice.filter.views

import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.filter.models.FilterOption

internal object FilterContentPreviewFacetTypeChanged : (SearchResult.Facet.Type?, Set<FilterOption>) -> Unit {
    override fun invoke(
        type: SearchResult.Facet.Type?,
        options: Set<FilterOption>,
    ) {
    }
}
