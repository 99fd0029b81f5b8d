/*
 * Converts SDK percolator data to SearchPercolators, mapping percolated facets through the facet
 * mapper and copying accuracy, unmatched terms and product count.
 */
package com.raldeno.mappers.search

import com.raldeno.mappers.search.facet.toDomain
import com.raldeno.sdk.models.search.SearchPercolatorsDTO

fun SearchPercolatorsDTO.toDomain(): SearchPercolators =
    SearchPercolators(
        accuracy = accuracy,
        percolatedFacets = mPercolatedFacets.toDomain(),
        unmatchedTerms = mUnmatchedTerms,
        productCount = mProductCount
    )
