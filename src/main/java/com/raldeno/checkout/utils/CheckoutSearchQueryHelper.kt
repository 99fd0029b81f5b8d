/*
 * Builds a product search query with checkout defaults. It adds a ranking sort unless the caller
 * supplies its own sort filter, then an optional facets filter limited to id, and adds each caller
 * filter after those defaults.
 */
package com.raldeno.checkout.utils

import com.raldeno.business.models.search.FFFilterValue
import com.raldeno.business.models.search.FFSearchQueryV2
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.sdk.models.search.SortConstantsDTO
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object CheckoutSearchQueryHelper {

    /**
     * JvmOverloads lets Java callers omit trailing arguments, so buildProductSearchQuery() with no
     * arguments gives a ranking sort plus the id facet.
     */
    @JvmOverloads
    @JvmStatic
    fun buildProductSearchQuery(
        extraFilters: Map<String, List<FFFilterValue>>? = null,
        forceNoFacets: Boolean = true,
    ): FFSearchQueryV2 {
        val productSearchQuery = FFSearchQueryV2()

        // Checked against the caller's keys so that a caller's sort is not joined by the default
        // ranking sort; a null map counts as having no keys.
        if (extraFilters?.keys.orEmpty().contains(FilterConstantsDTO.Keys.SORT.toString()).not()) {
            productSearchQuery.addFilterValue(
                FilterConstantsDTO.Keys.SORT.toString(),
                FFFilterValue(SortConstantsDTO.Keys.RANKING.toString())
            )
        }

        if (forceNoFacets) {
            productSearchQuery.addFilterValuesList(
                FilterConstantsDTO.Keys.FACETS.toString(),
                listOf(FFFilterValue("id"))
            )
        }

        extraFilters?.forEach { filter ->
            productSearchQuery.addFilterValuesList(filter.key, filter.value)
        }

        return productSearchQuery
    }
}
