/*
 * Koin module that creates UserPolicyViewModel, which takes no dependencies.
 */
package com.raldeno.farfetchshop.onboarding.viewmodel

import com.raldeno.farfetchshop.onboarding.UserPolicyViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val userPolicyModelModule = module {
    viewModel { UserPolicyViewModel() }
}
