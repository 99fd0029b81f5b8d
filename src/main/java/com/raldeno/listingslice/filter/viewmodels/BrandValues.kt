package com.raldeno.listingslice.filter.viewmodels

import com.raldeno.appservice.search.SearchResult

/** The values of the brand facet; empty without one. */
val List<SearchResult.Facet>.brandValues: List<SearchResult.Facet.Value>
    get() = firstOrNull { it.type == SearchResult.Facet.Type.BRANDS }?.values.orEmpty()

@JvmName("brandValuesOf")
internal fun getBrandValues(facets: List<SearchResult.Facet>): List<SearchResult.Facet.Value> = facets.brandValues
