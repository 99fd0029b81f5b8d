/*
 * Declares the HTTP GET endpoints for product, search-term, set, category and brand
 * recommendations as Retrofit suspend functions, plus string constants for the same paths. Each
 * call fills its path and query parameters from the arguments and returns the response body in the
 * declared type. Retrofit leaves out any query parameter whose value is null, so arguments that
 * default to null send nothing unless the caller supplies a value.
 */
package com.raldeno.appservice.recommendation

import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.product.ProductRecommendation
import com.raldeno.appservice.product.ProductSummary
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Kotlin default arguments here are computed at the call site on every call, not by Retrofit, so a
 * default such as userIdentifier reads the current account when each request is made. Query names
 * differ in style: the v2 product calls and the v1 brands list use hyphenated names, while the v3
 * products call and the other v1 calls use camelCase, so a parameter copied between methods must
 * keep the name used in its own method.
 */
interface RecommendationService {
    /**
     * fetchRecommendation and fetchRecommendationV2 hit the same v2 path with page 1 and page size
     * 40 by default; only this one sends correlation-id and experiment and declares a nullable
     * result, while the V2 method adds country-code, brand-ids, currency, response-key and
     * excluded-ids.
     */
    @GET("v2/recommendations/products")
    suspend fun fetchRecommendation(
        @Query("strategy-name") strategy: RecommendationStrategy,
        @Query("page") page: Int = 1,
        @Query("page-size") count: Int = 40,
        @Query("product-id") productId: String? = null,
        @Query("gender") gender: GenderType? = null,
        @Query("correlation-id") correlationId: String? = null,
        @Query("dlp-id") key: String? = null,
        @Query("url") url: String? = null,
        @Query("experiment") experiment: String? = null,
    ): List<ProductSummary>?

    /** The v2 product call for pages that pass their brands, excluded products and response key. */
    @GET("v2/recommendations/products")
    suspend fun fetchRecommendationV2(
        @Query("strategy-name") strategy: RecommendationStrategy,
        @Query("page") page: Int = 1,
        @Query("page-size") pageSize: Int = 40,
        @Query("product-id") productId: String? = null,
        @Query("gender") gender: GenderType? = null,
        @Query("country-code") countryCode: String? = null,
        @Query("dlp-id") key: String? = null,
        @Query("url") url: String? = null,
        @Query("brand-ids") brandIds: String? = null,
        @Query("currency") currency: String? = null,
        @Query("response-key") responseKey: String? = null,
        @Query("excluded-ids") excludedIds: String? = null,
    ): List<ProductSummary>

    /**
     * userIdentifier defaults to the signed-in account id and becomes null, and so is omitted,
     * when no user is signed in; userType still defaults to the fixed value userID, so it is sent
     * even then unless the caller passes null.
     */
    @GET("v3/recommendations/products")
    suspend fun fetchRecommendationV3(
        @Query("strategyName") strategy: RecommendationStrategy,
        @Query("page") page: Int = 1,
        @Query("pageSize") count: Int = 40,
        @Query("productId") productId: String? = null,
        @Query("gender") gender: GenderType? = null,
        @Query("correlationId") correlationId: String? = null,
        @Query("dlpId") key: String? = null,
        @Query("url") url: String? = null,
        @Query("experiment") experiment: String? = null,
        @Query("countryCode") countryCode: String? = null,
        @Query("userIdentifier") userIdentifier: String? = accountRepo.currentUser?.id,
        @Query("userType") userType: String? = "userID",
    ): ProductRecommendation?

    @GET("v1/recommendations/queries")
    suspend fun fetchSearchTermRecommendation(
        @Query("strategyName") strategy: SearchTermRecommendationStrategy,
        @Query("correlationId") correlationId: String? = null,
    ): SearchTermRecommendation?

    @GET("v1/gm/recommendations/v1/{type}/{scenario}")
    suspend fun fetchGMRecommendation(
        @Path("type") type: String,
        @Path("scenario") scenario: String,
        @Query("correlation-id") correlationId: String,
        @Query("gender") gender: GenderType? = null,
        @Query("optout") optOut: Boolean? = null,
        @Query("size") size: Int? = null,
        @Query("experiment") experiment: String? = null,
        @Query("filter") filter: String? = null,
    ): GMRecommendation?

    @GET("v1/recommendations/sets")
    suspend fun fetchRecommendationSets(
        @Query("strategyName") strategy: SegmentedRecommendationStrategy,
        @Query("experiment") experiment: String? = null,
        @Query("correlationId") correlationId: String? = null,
        @Query("gender") gender: GenderType? = null,
        @Query("page") page: Int = 1,
        @Query("pageSize") count: Int? = null,
    ): RecommendationSets?

    @GET("v1/recommendations/categories")
    suspend fun fetchCategoryRecommendation(
        @Query("gender") gender: GenderType,
        @Query("strategyName") strategy: CategoryRecommendationStrategy? = CategoryRecommendationStrategy.BILLBOARD,
        @Query("correlationId") correlationId: String? = null,
    ): CategoryRecommendation?

    @GET("v2/recommendations/brands")
    suspend fun fetchBrandRecommendation(
        @Query("gender") gender: GenderType? = null,
        @Query("strategyName") strategy: BrandRecommendationStrategy,
        @Query("imageSizes") imageSize: String? = "480",
        @Query("imageOrders") imageOrder: String? = "1",
        @Query("page") page: Int = 1,
        @Query("pageSize") count: Int? = null,
    ): BrandRecommendation?

    @GET("v1/recommendations/brands")
    suspend fun fetchRecommendationBrands(
        @Query("strategy-name") strategy: RecommendationBrandStrategy,
        @Query("gender") gender: GenderType? = null,
        @Query("image-size") imageSize: String? = null,
        @Query("image-order") imageOrder: String? = null,
    ): List<RecommendationBrand>?
}

/**
 * These constants repeat the paths written as literals in the GET annotations above; the
 * annotations do not read them, so changing a path in one place leaves the other as it was.
 */
internal const val RECOMMENDATION_PRODUCT_PATH = "v2/recommendations/products"
internal const val RECOMMENDATION_PRODUCT_V3_PATH = "v3/recommendations/products"
internal const val RECOMMENDATION_CATEGORY_PATH = "v1/recommendations/categories"
internal const val RECOMMENDATION_BRAND_PATH = "v1/recommendations/brands"
internal const val RECOMMENDATION_BRAND_V2_PATH = "v2/recommendations/brands"
internal const val SEARCH_TERM_RECOMMENDATION_PATH = "v1/recommendations/queries"
internal const val RECOMMENDATION_SETS_PATH = "v1/recommendations/sets"
/**
 * The braces are Retrofit path placeholders that fetchGMRecommendation fills from its type and
 * scenario arguments; in this plain string they stay unsubstituted.
 */
internal const val GM_RECOMMENDATION_PATH = "v1/gm/recommendations/v1/{type}/{scenario}"
