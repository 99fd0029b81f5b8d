/*
 * Holds recommendation suffix constants; BEST_SELLER here is singular, unlike BEST_SELLERS in the
 * sibling objects.
 */
package com.raldeno.domainmodels.recommendations.strategies

object RecommendationSuffix {
    const val HOME_PAGE = "recsmodule_a"
    const val HOME_INSPIRE_WEEKLY = "inspireweekly"
    const val BEST_SELLER = "bestsellers"
    const val PROMO_4_U = "promo4u"
    const val FASHION_CONCIERGE = "fashionconcierge"
    const val PDP_GENERIC = "pdp_generic"
}
