package com.raldeno.appservice.recommendation

/** A strategy of the recommendation sets recommendation endpoint, sent as its key. */
class SegmentedRecommendationStrategy(val value: String) {
    override fun toString(): String = value
}
