/*
 * Per-product credit eligibility; creditRewardValue is zero unless a reward is passed.
 */
package com.raldeno.tracking.models

data class LineItemsWithCreditReward(
    val productId: Int,
    val isProductEligibleCredit: Boolean,
    val creditRewardValue: Int = 0
)
