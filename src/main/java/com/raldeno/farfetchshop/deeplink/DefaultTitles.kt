/*
 * Pairs a fallback title with optional titles keyed by recommendation strategy, empty by default.
 */
package com.raldeno.farfetchshop.deeplink

import com.raldeno.domainmodels.recommendations.strategies.RecommendationsStrategy

data class DefaultTitles(
    val defaultTitle: String,
    val defaultTitleByRecommendation: Map<RecommendationsStrategy, String> = emptyMap(),
)
