/*
 * Converts a GBP amount to points at half its value, truncated, so 5.99 gives 2.
 */
package com.raldeno.business.usescases

class CalculatePaybackPointsUseCase {

    operator fun invoke(paybackEligibleAmountGBP: Double): Int {
        return (paybackEligibleAmountGBP / 2).toInt()
    }
}
