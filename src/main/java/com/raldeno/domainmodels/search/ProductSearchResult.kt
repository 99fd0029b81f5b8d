/*
 * Pairs one page of product summaries with the facets returned for a search. Both default to
 * empty.
 */
package com.raldeno.domainmodels.search

import com.raldeno.domainmodels.common.Page
import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.domainmodels.search.productSummary.ProductSummary

data class ProductSearchResult(
    val products: Page<ProductSummary> = Page(),
    val facets: List<Facet> = emptyList(),
)
