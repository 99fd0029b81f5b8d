package com.raldeno.listingslice.filter.modules

import com.raldeno.appservice.search.SearchResult

/** What a filter module reads and changes: the facets of the current result and the selection. */
interface FilterItemModuleDelegate {
    /** With [includeFixed], values fixed by the page itself (not chosen in the filter) count too. */
    fun selectedValues(type: SearchResult.Facet.Type, includeFixed: Boolean): Collection<String>

    fun facet(type: SearchResult.Facet.Type): SearchResult.Facet?

    fun select(value: String, type: SearchResult.Facet.Type)

    fun unSelect(value: String, type: SearchResult.Facet.Type)

    /** Rebuilds the rows of every module. */
    fun refreshItems()
}

fun SearchResult.Facet.values(): List<SearchResult.Facet.Value> = values
