/*
 * Rounds a credit reward to two decimals and decides how it should be shown. A value with no
 * fractional part becomes an Int with zero fraction digits; any other value keeps exactly two
 * digits.
 */
package com.raldeno.checkout.domain.usecases

import com.raldeno.checkout.domain.domainmodels.creditRewards.FormattedCreditReward
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.pow

/**
 * Equals 100 and sets the two-decimal precision of the rounding.
 */
private val decimalFactor = 10.0.pow(2)

class FormatCreditRewardsUseCase {
    @Suppress("MagicNumber")
    operator fun invoke(creditReward: Double): FormattedCreditReward {
        // round to 2 decimal places
        val creditRewardRounded = Math.round(decimalFactor * creditReward) / decimalFactor

        // Measures only the fractional part of the rounded value. For example, 12.004 gives
        // 1200.4, which rounds to 1200 and then 12.0, so the fraction is 0. For 12.5 the fraction
        // is 0.5.
        val whole = abs(creditRewardRounded - floor(creditRewardRounded))

        // A fraction below the tolerance counts as whole, so 12.0 is shown as 12. With a fraction
        // of 0.5, 12.5 keeps two digits and is shown as 12.50.
        return if (whole < 0.001) {
            FormattedCreditReward(
                value = Math.round(creditRewardRounded).toInt(),
                minimumFractionDigits = 0,
                maximumFractionDigits = 0
            )
        } else {
            FormattedCreditReward(
                value = creditRewardRounded,
                minimumFractionDigits = 2,
                maximumFractionDigits = 2
            )
        }
    }
}
