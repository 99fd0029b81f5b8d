package com.raldeno.loyaltyslice.models

enum class LoyaltyCenterTrackingType {
    ACCESS_VIDEO,
    EVENT,
    EXCLUSIVE_BRANDS,
    GROWTH_DETAIL,
    MORE_TIERS,
    PARTNER,
    REWARDS_DETAIL;

    /** The reward a REWARDS_DETAIL click is about. */
    var rewardId: String? = null
}
