/*
 * Names a recommendation strategy by the text that toString returns. Each fixed strategy is a
 * singleton object that holds its text in rawValue. DynamicKey instead carries caller-supplied
 * text and passes an empty rawValue to the base class.
 */
package com.raldeno.appservice.recommendation

sealed class RecommendationStrategy(val rawValue: String) {
    /**
     * This is a plain class, not an object, so two DynamicKey instances compare equal only when
     * they are the same instance, even if their keys match.
     */
    class DynamicKey(val dynamicKey: String?) : RecommendationStrategy("")

    /**
     * The when has no else branch and covers every sealed subclass, so each new subclass needs a
     * branch here. A DynamicKey with a null key yields the empty string.
     */
    override fun toString(): String = when (this) {
        is HomeRecommendation -> rawValue
        is PDPBrandZoneRecs -> rawValue
        is PDPGeneric -> rawValue
        is DiscountZoneRecs -> rawValue
        is BagRecs -> rawValue
        is EmptyBagRecs -> rawValue
        is MeRecommendation -> rawValue
        is DynamicKey -> dynamicKey ?: ""
        is SocialRecsRanking -> rawValue
        is SocialRecs -> rawValue
        is DynamicLanding -> rawValue
        is BagNoStock -> rawValue
        is TINDER_RECS -> rawValue
        is HOME_HOT_SELLERS_NEAR_YOU -> rawValue
        is HOME_HOT_SELLERS_NEAR_YOU_GUEST -> rawValue
    }

    object HomeRecommendation : RecommendationStrategy("appchina_home_recsmodule_a")
    object PDPBrandZoneRecs : RecommendationStrategy("pdp_brand_zone_recs_v1")
    object PDPGeneric : RecommendationStrategy("appchina_pdp_generic_b")
    object DiscountZoneRecs : RecommendationStrategy("appchina_home_module_in_a")
    object BagRecs : RecommendationStrategy("bag_recs_v1")
    object EmptyBagRecs: RecommendationStrategy("emptybag_recs_v1")
    object MeRecommendation : RecommendationStrategy("mepage_recs")
    object SocialRecsRanking : RecommendationStrategy("social_recs_ranking")
    object SocialRecs : RecommendationStrategy("social_recs")
    object DynamicLanding : RecommendationStrategy("dynamic_landing_v1")
    object BagNoStock : RecommendationStrategy("appchina_bag_nostock_out_a")
    object TINDER_RECS : RecommendationStrategy("tinder_recs")
    object HOME_HOT_SELLERS_NEAR_YOU : RecommendationStrategy("home_hot_sellers_near_you")
    object HOME_HOT_SELLERS_NEAR_YOU_GUEST : RecommendationStrategy("home_hot_sellers_near_you_guest")

    companion object {
        /**
         * Returns the same DynamicLanding singleton on every access.
         */
        val DYNAMIC_LANDING: RecommendationStrategy get() = DynamicLanding
    }
}
