/*
 * Declares a Koin module whose viewModel definition builds a UserPolicyViewModel with no
 * dependencies.
 */
@file:JvmName("UserPolicyViewModelKt")

package com.raldeno.farfetchshop.onboarding

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val userPolicyModelModule: Module = module {
    viewModel { UserPolicyViewModel() }
}
