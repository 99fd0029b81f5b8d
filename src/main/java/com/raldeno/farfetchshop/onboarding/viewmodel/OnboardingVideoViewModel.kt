package com.raldeno.farfetchshop.onboarding.viewmodel

import androidx.lifecycle.ViewModel

/** Screen state of the onboarding video; whether it was played is kept in [isOnboardingVideoPlayed]. */
class OnboardingVideoViewModel : ViewModel()
