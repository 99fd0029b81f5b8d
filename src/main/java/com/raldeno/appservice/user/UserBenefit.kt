/*
 * A user's benefit; User.benefit, User.tier and hasVipExperienceBenefit match type against the
 * constants below and count only active benefits.
 */
package com.raldeno.appservice.user

import java.io.Serializable

data class UserBenefit(
    val id: String?,
    val code: String?,
    val type: String?,
    val title: String? = null,
    val description: String? = null,
    val isActive: Boolean? = null,
    val startDate: String? = null,
    val endDate: String? = null,
) : Serializable {
    companion object {
        const val TYPE_TIER = "Tier"
        const val TYPE_VIP_EXPERIENCE = "VipExperience"
    }
}
