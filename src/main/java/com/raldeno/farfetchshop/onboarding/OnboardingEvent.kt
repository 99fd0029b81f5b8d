/*
 * Callbacks for the two onboarding endings, with empty defaults so implementers override either.
 */
package com.raldeno.farfetchshop.onboarding

interface OnboardingEvent {
    fun onNormalOnboardingEnd() {}

    fun onAccessOnboardingEnd() {}
}
