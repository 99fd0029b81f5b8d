package com.raldeno.data.mappers.recommendations

import com.raldeno.common.requests.dtos.recommmendations.RecommendationsRequestDTO
import com.raldeno.domainmodels.recommendations.Recommendations

//Domain to DTO
fun Recommendations.asDTO(): RecommendationsRequestDTO = RecommendationsRequestDTO(
    strategyName,
    recommendationType,
    productId,
    brandId,
    howMany,
    userId,
    countryCode,
    categoryId,
    genderId,
    productsToExclude,
    productsRecentlyViewed,
    userType,
    userIdentifier,
    correlationId,
    isUserLoggedIn
)
