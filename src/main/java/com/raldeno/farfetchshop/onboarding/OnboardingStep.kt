/*
 * Numbered onboarding steps, each carrying its one-based position as value.
 */
package com.raldeno.farfetchshop.onboarding

enum class OnboardingStep(val value: Int) {
    STEP_ONE(1),
    STEP_TWO(2),
    STEP_THREE(3)
}
