package com.raldeno.farfetchshop.features.onboarding.revamp

/** Taps on the onboarding highlight pages that the host screen acts on. */
enum class ClickOnBoardingEvent {
    NEXT,
    JOIN_US,
    SIGN_IN,
    NOT_NOW,
    NOT_NOW_PUSH,
    ALLOW_PUSH,
}
