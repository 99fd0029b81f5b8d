/*
 * Holds a number to display with its minimum and maximum fraction digits.
 */
package com.raldeno.checkout.domain.domainmodels.creditRewards

data class FormattedCreditReward(
    val value: Number,
    val maximumFractionDigits: Int,
    val minimumFractionDigits: Int
)
