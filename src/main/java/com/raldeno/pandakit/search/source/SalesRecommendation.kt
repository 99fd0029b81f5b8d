/*
 * Builds the search filter for the sales recommendation source from a hot-sellers recommendation
 * request. It fetches product ids for the source's gender and throws EmptyProductsException when
 * none come back. Otherwise it wraps the ids in a filter whose context carries the gender filter
 * and the source's filter values.
 */
package com.raldeno.pandakit.search.source

import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.getGenderFilter
import com.raldeno.appservice.recommendation.RecommendationStrategy
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.pandakit.search.EmptyProductsException
import com.raldeno.pandakit.search.SearchRepository

internal suspend fun SearchRepository.fetchSearchFilterForSalesRecommendation(dataSource: ProductListDataSource): SearchFilter {
    val productIds = productIdsForSalesRecommendation(dataSource.genderType)

    // An empty id set ends the call here instead of producing a filter with no products, so
    // callers must handle EmptyProductsException.
    if (productIds.isEmpty()) {
        throw EmptyProductsException
    }

    return SearchFilter.Builder()
        .contextFilter(
            SearchFilter.Builder()
                .gender(dataSource.genderType.getGenderFilter())
                .filterValues(dataSource.filterValues)
                .build()
        )
        .productIds(productIds)
        .build()
}

private suspend fun SearchRepository.productIdsForSalesRecommendation(genderType: GenderType): Set<String> {
    // Users with a non-blank id get the personal list, everyone else the guest list
    val strategy = if (!accountRepo.user?.id.isNullOrBlank()) {
        RecommendationStrategy.HOME_HOT_SELLERS_NEAR_YOU
    } else {
        RecommendationStrategy.HOME_HOT_SELLERS_NEAR_YOU_GUEST
    }
    val products = recommendationService.fetchRecommendation(strategy,
        1, 100, gender = genderType)

    // A null list gives an empty set, products without an id are dropped, and duplicates collapse;
    // ids [a, null, a, b] give {a, b}.
    return products.orEmpty().mapNotNull { it.id }.toSet()
}
