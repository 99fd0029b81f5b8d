package com.raldeno.domainmodels.recommendations.strategies

/**
 * A recommendations placement, with the strategy name the recommendations API expects.
 */
enum class RecommendationsStrategy(val strategyName: String) {
    HOME_PAGE_STRATEGY_NAME("appandroid_home_recsmodule_a"),
    HOME_SIGNED_IN_STRATEGY_NAME("appandroid_designerhub_mod1_in_a"),
    YOUR_WEEKLY_EDIT_STRATEGY_NAME("appandroid_home_inspireweekly"),
    PDP_STRATEGY_NAME("appandroid_pdp_product1_a"),
    PDP_GENERIC_STRATEGY_NAME("appandroid_pdp_generic")
}
