/*
 * Registers the onboarding video view model with Koin and adds a stored played flag.
 */
package com.raldeno.farfetchshop.onboarding.viewmodel

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val onboardingVideoViewModelModule = module {
    viewModel { OnboardingVideoViewModel() }
}

/**
 * Backed by KeyValueStoreDelegate, which is constructed with false.
 */
var KeyValueStore.isOnboardingVideoPlayed: Boolean? by KeyValueStoreDelegate(false)
