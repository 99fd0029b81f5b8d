package com.raldeno.domain.contracts.usecases

/**
 * Through the invoke operator, an instance is called like a function with the reward value.
 */
interface HasProductEligibleCredit {
    /*
    * Checks if a product is eligible for the 'credit reward'
    * */
    operator fun invoke(creditRewards: Double): Boolean
}
