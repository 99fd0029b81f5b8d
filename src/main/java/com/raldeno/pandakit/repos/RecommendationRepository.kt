/*
 * Wraps the recommendation service for product pages, page-scoped recommendations (brands,
 * categories and the like), category and search term recommendations. Most calls turn a null
 * response into an empty value so callers get a non-null result. Gender defaults come from
 * accountRepo's selected gender when each call is made, and the page-scoped and search term calls
 * also send the app's trace id. Search terms have a per-instance cache: fetchSearchTerm always
 * overwrites it, and getCachedSearchTerm reads it first.
 */
package com.raldeno.pandakit.repos

import com.raldeno.appkit.common.appConfig
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.ApiRepository
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.product.ProductRecommendation
import com.raldeno.appservice.product.ProductSummary
import com.raldeno.appservice.recommendation.CategoryRecommendation
import com.raldeno.appservice.recommendation.GMRecommendation
import com.raldeno.appservice.recommendation.RecommendationService
import com.raldeno.appservice.recommendation.RecommendationStrategy
import com.raldeno.appservice.recommendation.SearchTermRecommendation
import com.raldeno.appservice.recommendation.SearchTermRecommendationStrategy

/** Product, category and search term recommendations; the last search terms fetched are kept. */
class RecommendationRepository(
    private val recommendationService: RecommendationService = ApiClient.retrofit.create(RecommendationService::class.java),
) : ApiRepository {
    /**
     * Written only by fetchSearchTerm, even with null, so a null result makes the next
     * getCachedSearchTerm fetch again.
     */
    private var cachedSearchTerm: SearchTermRecommendation? = null

    /**
     * The gender default is evaluated on each call, so a gender change applies to the next page. A
     * null list from the service becomes an empty list.
     */
    suspend fun fetchRecommendations(
        strategy: RecommendationStrategy,
        page: Int,
        pageSize: Int,
        genderType: GenderType = accountRepo.selectedGender,
    ): List<ProductSummary> =
        recommendationService.fetchRecommendation(strategy, page, pageSize, gender = genderType).orEmpty()

    /** An empty recommendation when the service sends none. */
    suspend fun fetchRecommendationV3(
        strategy: RecommendationStrategy,
        page: Int,
        pageSize: Int = 40,
        gender: GenderType = accountRepo.selectedGender,
    ): ProductRecommendation =
        recommendationService.fetchRecommendationV3(strategy, page, pageSize, gender = gender) ?: ProductRecommendation()

    /** The recommended [type] (brands, categories...) of the page [scenario]. */
    suspend fun fetchRecommendation(gender: GenderType, type: String, scenario: String): GMRecommendation? =
        recommendationService.fetchGMRecommendation(type, scenario, appConfig.traceId, gender)

    /**
     * A null response becomes a CategoryRecommendation built with null, so callers always get an
     * object.
     */
    suspend fun fetchCategoryRecommendation(gender: GenderType): CategoryRecommendation =
        recommendationService.fetchCategoryRecommendation(gender) ?: CategoryRecommendation(null)

    /**
     * Always sends the fixed "search-term" strategy, and replaces the cache whatever comes back.
     */
    suspend fun fetchSearchTerm(): SearchTermRecommendation? =
        recommendationService.fetchSearchTermRecommendation(SEARCH_TERM_STRATEGY, appConfig.traceId)
            .also { cachedSearchTerm = it }

    /** The search terms fetched last, fetching them when there are none yet. */
    suspend fun getCachedSearchTerm(): SearchTermRecommendation? = cachedSearchTerm ?: fetchSearchTerm()

    private companion object {
        // Built once and reused by every fetchSearchTerm call.
        val SEARCH_TERM_STRATEGY = SearchTermRecommendationStrategy("search-term")
    }
}
