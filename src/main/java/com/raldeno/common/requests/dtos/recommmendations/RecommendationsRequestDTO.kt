/*
 * Carries the parameters of a recommendations request: only strategyName is required, every other
 * field defaults to null and isUserLoggedIn to false, so callers set just the fields they need by
 * name.
 */
package com.raldeno.common.requests.dtos.recommmendations

data class RecommendationsRequestDTO(
    val strategyName: String,
    val recommendationType: Int? = null,
    val productId: Int? = null,
    val brandId: Int? = null,
    val howMany: Int? = null,
    val userId: String? = null,
    val countryCode: String? = null,
    val categoryId: Int? = null,
    val genderId: String? = null,
    val productsToExclude: String? = null,
    val productsRecentlyViewed: String? = null,
    val userType: String? = null,
    val userIdentifier: String? = null,
    val correlationId: String? = null,
    val isUserLoggedIn: Boolean = false
)
