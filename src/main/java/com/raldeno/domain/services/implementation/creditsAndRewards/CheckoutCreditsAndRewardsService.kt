package com.raldeno.domain.services.implementation.creditsAndRewards

import com.raldeno.checkout.domain.services.contracts.CreditsAndRewardsService
import com.raldeno.domain.contracts.usecases.HasProductEligibleCredit
import com.raldeno.domain.usecase.creditsAndRewards.HasProductEligibleCreditUseCase

/**
 * the implementation of the credits and rewards service implements the functionality this feature should support
 * but in the checkout module limited to the checkout logic and functionality
 */
class CheckoutCreditsAndRewardsService(private val hasProductEligibleCreditUseCase: HasProductEligibleCredit = HasProductEligibleCreditUseCase()) :
    CreditsAndRewardsService {

    /**
     * check if the product is eligible for credits by credit value
     * @param creditRewards - the credit value
     * @return true if the product is eligible for credit
     */
    override fun hasProductEligibleCredit(creditRewards: Double): Boolean {
        // The use case is called as a function, so the eligibility rule for a credit value lives
        // there. This service only forwards the value and returns the result unchanged.
        return hasProductEligibleCreditUseCase(creditRewards)
    }
}
