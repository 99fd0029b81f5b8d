package com.raldeno.appservice.recommendation

import com.raldeno.appservice.models.GenderType

/** The id of the product, as the radar landing page reads it. */
val GMRecommendation.ProductWithSource.productId: String? get() = id

/**
 * The products of the fashion radar [radarId]'s landing page, seeded by [productId]; an empty
 * recommendation when the service sends none.
 */
suspend fun RecommendationService.fetchGMRecommendationRadarLanding(
    correlationId: String,
    gender: GenderType?,
    productId: String?,
    radarId: String,
    affiliationSite: String,
): GMRecommendation = fetchGMRecommendation(
    type = "products",
    scenario = "radar-landing",
    correlationId = correlationId,
    gender = gender,
    filter = listOfNotNull("radarId:$radarId", productId?.let { "productId:$it" }, "affiliationSite:$affiliationSite")
        .joinToString(","),
) ?: GMRecommendation(null, null, null, null, null)
