package com.raldeno.listingslice.filter.models

import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.search.SearchResult

/**
 * What the filter page of a listing starts from: the listing's base and current filters and
 * facets, and the brand values of its latest filter result.
 */
class FilterParameters(
    val initialFilter: SearchFilter?,
    val searchFilter: SearchFilter?,
    val initialFacets: List<SearchResult.Facet>?,
    val facets: List<SearchResult.Facet>?,
    var brandValues: List<SearchResult.Facet.Value>?,
    val parentId: String?,
)
