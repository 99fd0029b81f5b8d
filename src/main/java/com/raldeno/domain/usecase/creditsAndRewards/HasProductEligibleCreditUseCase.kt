/*
 * Reports credit eligibility: true only when the reward amount is strictly above zero, so zero,
 * negative values and NaN give false.
 */
package com.raldeno.domain.usecase.creditsAndRewards

import com.raldeno.domain.contracts.usecases.HasProductEligibleCredit

class HasProductEligibleCreditUseCase : HasProductEligibleCredit {

    override operator fun invoke(creditRewards: Double): Boolean {
        return creditRewards > 0.0
    }
}
