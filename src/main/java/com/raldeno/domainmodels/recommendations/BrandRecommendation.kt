/*
 * Immutable value pairing an identifier with a Double score for one brand.
 */
package com.raldeno.domainmodels.recommendations

data class BrandRecommendation(
    val id: String,
    val score: Double
)
