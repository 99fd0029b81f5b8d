package com.raldeno.appservice.recommendation

/**
 * Category recommendation strategy, represented by its raw string value.
 */
enum class CategoryRecommendationStrategy(val value: String) {
    BILLBOARD("billboard");

    /**
     * Returns the raw wire string, e.g. "billboard", not the constant name.
     */
    override fun toString(): String {
        return value
    }
}
