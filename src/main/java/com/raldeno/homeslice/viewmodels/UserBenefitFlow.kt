/*
 * Exposes a user flow as a flow of benefit lists. Each collection collects the upstream through
 * UserBenefitMapper, so null users or null benefits emit nothing.
 */
package com.raldeno.homeslice.viewmodels

import com.raldeno.appservice.user.User
import com.raldeno.appservice.user.UserBenefit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class UserBenefitFlow(private val userBenefit: Flow<User?>) : Flow<List<UserBenefit>> {
    override suspend fun collect(flow: FlowCollector<List<UserBenefit>>) {
        userBenefit.collect(UserBenefitMapper<User?>(flow))
    }
}
