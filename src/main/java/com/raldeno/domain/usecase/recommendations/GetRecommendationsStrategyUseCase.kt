/*
 * Turns a short strategy alias into its full recommendation strategy name, passes unknown names
 * through and replaces null or blank ones with a default.
 */
package com.raldeno.domain.usecase.recommendations

import com.raldeno.domain.di.annotations.UseCaseComponent

@UseCaseComponent
class GetRecommendationsStrategyUseCase {

    /**
     * Keys are aliases, and more than one alias may share a value, as "weeklyedit" and "weekly"
     * do.
     */
    val recommendationMap: Map<String, String> = mapOf(
        "weeklyedit" to "appandroid_home_inspireweekly",
        "weekly" to "appandroid_home_inspireweekly",
        "hotonsale" to "appandroid_plp_hotonsale",
        "bestsellers" to "appandroid_plp_bestsellers",
        "fashionconcierge" to "appandroid_plp_fashionconcierge",
        "promoforyou" to "appandroid_plp_promo4u"
    )

    /**
     * "hotonsale" gives "appandroid_plp_hotonsale", "custom" stays "custom", and null, "" or "  "
     * all give "appandroid_home_inspireweekly".
     */
    fun execute(strategyName: String?): String {
        val strategy = if (strategyName in recommendationMap) recommendationMap[strategyName] else strategyName
        return strategy.orEmpty().ifBlank { "appandroid_home_inspireweekly" }
    }
}
