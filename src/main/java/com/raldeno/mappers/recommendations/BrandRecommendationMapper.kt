/*
 * Reduces a marketing API brand recommendation to its domain form, keeping only the nested brand's
 * id and the score.
 */
package com.raldeno.mappers.recommendations

import com.raldeno.domainmodels.recommendations.BrandRecommendation
import com.raldeno.marketingapi.models.recommendations.brand.BrandRecommendationDTO

fun BrandRecommendationDTO.toDomain(): BrandRecommendation =
    BrandRecommendation(
        id = this.brand.id,
        score = this.score
    )
