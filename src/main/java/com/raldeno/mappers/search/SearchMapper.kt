/*
 * Builds a domain product search result from the SDK response, rebuilding the product page with
 * its paging numbers and converting each product entry and each facet.
 */
package com.raldeno.mappers.search

import com.raldeno.domainmodels.common.Page
import com.raldeno.domainmodels.search.ProductSearchResult
import com.raldeno.mappers.search.facet.toDomain
import com.raldeno.mappers.search.productSummary.toDomain
import com.raldeno.sdk.models.search.SearchDTO

fun SearchDTO.toDomain(): ProductSearchResult =
    ProductSearchResult(
        products =
            Page(
                number = products.number,
                totalPages = products.totalPages,
                totalItems = products.totalItems,
                entries =
                    products.entries.map {
                        it.toDomain()
                    },
            ),
        facets = facets.map { it.toDomain() },
    )
