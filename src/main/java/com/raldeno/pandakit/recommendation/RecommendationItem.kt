package com.raldeno.pandakit.recommendation

/** A list item laid out as a recommendation card, spaced by [RecommendPaddingItemDecoration]. */
interface RecommendationItem
