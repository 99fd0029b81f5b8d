/*
 * Requests a one-item product page for a search filter so callers get the total match count and
 * the facets that the given modules need.
 */
package com.raldeno.listingslice.filter.repos

import com.raldeno.appservice.search.FacetQuery
import com.raldeno.appservice.search.FieldQuery
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.filter.models.FilterModule
import com.raldeno.pandakit.search.SearchRepository
import com.raldeno.pandakit.search.source.ProductListDataSource

class FilterRepository(
    private val searchRepo: SearchRepository,
) {

    suspend fun fetchFilterResult(
        searchFilter: SearchFilter,
        modules: Set<FilterModule>,
    ): Pair<Int, List<SearchResult.Facet>> {
        // The limit is 1 because only totalItems and facets are read from the page.
        with(searchRepo.fetchProductsPage(
            source = ProductListDataSource.forSearchFilter(searchFilter),
            limit = 1,
            fieldQuery = FieldQuery.create(),
            facetQuery = FacetQuery(modules.flatMap { it.facetTypes.toList() }.toSet()),
        )) {
            // Null facets become an empty list.
            return products.totalItems to (facets ?: emptyList())
        }
    }
}
