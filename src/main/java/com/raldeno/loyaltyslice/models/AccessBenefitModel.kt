package com.raldeno.loyaltyslice.models

import com.raldeno.loyaltyslice.R

/** The benefit card of the loyalty center: its title, expiry line and the tier's benefits. */
data class AccessBenefitModel(
    val availableText: String,
    var isBirthdayEmpty: Boolean,
    val expiredDate: String?,
    val rewardDetailModels: List<BenefitModel>
) : AccessUIModel {
    override val viewType: Int get() = R.layout.view_benefit
}
