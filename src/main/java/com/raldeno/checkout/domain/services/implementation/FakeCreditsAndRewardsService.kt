/*
 * Reports every credit rewards amount as eligible and ignores its argument.
 */
package com.raldeno.checkout.domain.services.implementation

import com.raldeno.checkout.domain.services.contracts.CreditsAndRewardsService

class FakeCreditsAndRewardsService : CreditsAndRewardsService {

    override fun hasProductEligibleCredit(creditRewards: Double): Boolean {
        return true
    }
}
