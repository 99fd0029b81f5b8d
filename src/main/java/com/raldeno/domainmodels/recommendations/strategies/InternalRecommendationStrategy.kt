/*
 * Groups string constants that name recommendation strategies by screen and module. Because they
 * are const vals, callers get the values inlined at compile time, so changing one takes effect
 * only after those callers are recompiled.
 */
package com.raldeno.domainmodels.recommendations.strategies

object InternalRecommendationStrategy {
    const val HOME_PAGE = "appandroid_home_recsmodule_a"
    const val HOME_CATEGORY_IN = "appandroid_home_mod2_in_a"
    const val HOME_CATEGORY_OUT = "appandroid_home_mod2_out_a"
    const val HOME_SIGNED_IN = "appandroid_designerhub_mod1_in_a"
    const val HOME_INSPIRE_WEEKLY =
        "appandroid_home_inspireweekly"
    const val BEST_SELLERS = "appandroid_plp_bestsellers"
    const val FASHION_CONCIERGE = "appandroid_plp_fashionconcierge"
    const val PROMO_4_U = "appandroid_plp_promo4u"
    const val HOT_ON_SALE = "appandroid_plp_hotonsale"
    const val BAG_UNAVAILABLE = "appandroid_bag_oos"
    const val PDP_GENERIC = "appandroid_pdp_generic"
}
