/*
 * Reacts to any benefit list by asking the view model to refresh benefits, and ignores the list
 * contents.
 */
package com.raldeno.homeslice.viewmodels

import com.raldeno.appservice.user.UserBenefit

private class UserBenefitUpdateHandler(private val model: HomeViewModel) :
    suspend (List<UserBenefit>) -> Unit {
    override suspend fun invoke(benefits: List<UserBenefit>) {
        model.refreshBenefits()
    }
}
