package com.raldeno.appservice.recommendation

/** A strategy of the v1 brand recommendation endpoint, sent as its key. */
class RecommendationBrandStrategy(val value: String) {
    override fun toString(): String = value
}
