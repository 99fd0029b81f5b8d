/*
 * Builds a search filter restricted to recommended product IDs for dynamic-key and lookalike
 * sources. The IDs come from the recommendation service, and the data source's gender is passed
 * both to the request and into the context filter. An empty result or a missing product ID throws
 * EmptyProductsException.
 */
package com.raldeno.pandakit.search.source

import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.getGenderFilter
import com.raldeno.appservice.recommendation.RecommendationStrategy
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.pandakit.sales.defaultPriceTypes
import com.raldeno.pandakit.search.EmptyProductsException
import com.raldeno.pandakit.search.SearchRepository

internal suspend fun SearchRepository.fetchSearchFilterForRecommendation(dataSource: ProductListDataSource): SearchFilter {
    val recommondationProductIds = productIdsForRecommendation(dataSource)
    if (recommondationProductIds.isEmpty()) {
        throw EmptyProductsException
    }

    val builder = SearchFilter.Builder().apply {
        contextFilter = SearchFilter.Builder().apply {
            genders = getGenderFilter(dataSource.resolveGenderType())
            priceTypes = accountRepo.defaultPriceTypes
        }.build()
        productIds = recommondationProductIds
    }
    return builder.build()
}

/**
 * Collect a distinct list of product IDs
 */
private suspend fun SearchRepository.productIdsForRecommendation(dataSource: ProductListDataSource): Set<String> {
    val genderType = dataSource.resolveGenderType()
    // DYNAMIC_KEY recommends by key with no anchor product, while every other type needs the data
    // source's productId and uses the PDP generic strategy.
    val (productId, strategy) = when (dataSource.sourceType) {
        ProductListDataSource.SourceType.DYNAMIC_KEY -> null to RecommendationStrategy.DynamicKey(dataSource.key)
        else -> {
            val productId = dataSource.productId ?: throw EmptyProductsException

            productId to RecommendationStrategy.PDPGeneric
        }
    }

    val list = recommendationService.run {
        if (dataSource.sourceType != ProductListDataSource.SourceType.DYNAMIC_KEY) {
            fetchRecommendation(
                strategy = strategy,
                page = 1,
                count = RECOMMENDATION_LIMIT_COUNT,
                productId = productId,
                gender = genderType,
            )
        } else {
            // Dynamic keys go through the V3 call, and a null response from it becomes an empty
            // list.
            fetchRecommendationV3(
                strategy = strategy,
                page = 1,
                count = RECOMMENDATION_LIMIT_COUNT,
                gender = genderType,
            )
                ?.products ?: emptyList()
        }
    }

    // Items without an ID are dropped and duplicate IDs merge, so the set can hold fewer than 100
    // IDs.
    return list.orEmpty().mapNotNull { it.id }.toSet()
}
