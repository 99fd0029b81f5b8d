/*
 * Maps a brand recommendations response to its domain form, keeping its id and converting each
 * brand entry in order through the single-entry mapper.
 */
package com.raldeno.mappers.recommendations

import com.raldeno.domainmodels.recommendations.BrandRecommendations
import com.raldeno.marketingapi.models.recommendations.brand.BrandRecommendationsDTO

fun BrandRecommendationsDTO.toDomain(): BrandRecommendations =
    BrandRecommendations(
        id = this.id,
        brands = this.brands.map { it.toDomain() }
    )
