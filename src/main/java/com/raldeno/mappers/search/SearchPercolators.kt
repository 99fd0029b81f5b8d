/*
 * Holds percolation results, whose defaults give zero accuracy and count, no facets and null
 * unmatched terms.
 */
package com.raldeno.mappers.search

import com.raldeno.domainmodels.search.facet.Facet

data class SearchPercolators(
    val accuracy: Float = 0f,
    val percolatedFacets: List<Facet> = emptyList(),
    val unmatchedTerms: String? = null,
    val productCount: Int = 0
)
