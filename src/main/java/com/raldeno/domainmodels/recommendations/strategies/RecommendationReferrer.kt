/*
 * Holds referrer string constants with explicit String types; the two HOME_INSPIRE_WEEKLY entries
 * are separate constants with different values.
 */
package com.raldeno.domainmodels.recommendations.strategies

object RecommendationReferrer {
    const val HOME_INSPIRE_WEEKLY: String = "weeklyedit"
    const val HOME_INSPIRE_WEEKLY_2: String = "weekly"
    const val BEST_SELLERS: String = "bestsellers"
    const val FASHION_CONCIERGE: String = "fashionconcierge"
    const val PROMO_4_U: String = "promoforyou"
    const val HOT_ON_SALE: String = "hotonsale"
}
