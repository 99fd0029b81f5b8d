/*
 * Koin wiring for onboarding view models; each one receives a SubscriptionRepository through
 * get().
 */
package com.raldeno.farfetchshop.onboarding.viewmodel

import com.raldeno.appservice.subscription.SubscriptionRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val subscriptionModelModule = module(override = true) {
    viewModel { NotificationViewModel(get()) }
    viewModel { GenderSelectionViewModel(get()) }
    // Declared as a factory, so every resolution builds a new repository instance.
    factory { SubscriptionRepository() }
}
