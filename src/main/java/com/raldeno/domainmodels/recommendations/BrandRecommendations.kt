/*
 * Immutable value grouping scored brand recommendations under one identifier.
 */
package com.raldeno.domainmodels.recommendations

data class BrandRecommendations(
    val id: String,
    val brands: List<BrandRecommendation>
)
