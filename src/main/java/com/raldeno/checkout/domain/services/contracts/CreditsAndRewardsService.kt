/*
 * Contract for deciding whether a credit rewards amount makes a product eligible.
 */
package com.raldeno.checkout.domain.services.contracts

interface CreditsAndRewardsService {

    fun hasProductEligibleCredit(creditRewards: Double): Boolean
}
