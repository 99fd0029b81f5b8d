package com.raldeno.listingslice.plp.viewmodels

import com.raldeno.appservice.search.SearchResult

/** The values of the facet of [type] among [facets]; empty when there is none. */
internal fun facetValues(facets: List<SearchResult.Facet>?, type: SearchResult.Facet.Type): List<SearchResult.Facet.Value> =
    facets?.firstOrNull { it.type == type }?.values.orEmpty()
