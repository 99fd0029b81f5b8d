package com.raldeno.appservice.recommendation

/** Brand recommendation strategy, sent as its raw value. */
enum class BrandRecommendationStrategy(val value: String) {
    NEW_IN("new_in");

    override fun toString(): String = value
}
