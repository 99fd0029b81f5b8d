package com.raldeno.appservice.recommendation

/** A strategy of the search term recommendation endpoint, sent as its key. */
class SearchTermRecommendationStrategy(val value: String) {
    override fun toString(): String = value
}
