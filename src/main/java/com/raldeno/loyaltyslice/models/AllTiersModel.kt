package com.raldeno.loyaltyslice.models

import com.raldeno.appservice.user.UserTier

/** A tier card of the all-tiers page: its label, colours and the benefits the tier unlocks. */
data class AllTiersModel(
    val tier: UserTier,
    val imageRes: Int?,
    val tierLabel: String,
    val labelColor: Int,
    var headerColor: Int,
    var bgColor: Int,
    var bgTopColor: Int?,
    val benefits: List<AllTiersBenefitModel>,
    var pcBenefits: List<AllTiersBenefitModel>,
    var borderColor: Int? = null
)
