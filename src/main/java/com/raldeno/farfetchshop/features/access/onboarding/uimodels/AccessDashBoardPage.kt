package com.raldeno.farfetchshop.features.access.onboarding.uimodels

/** Which access onboarding page is shown: the first-time welcome or the unlocked tier. */
enum class AccessDashBoardPage {
    INITIAL,
    FINAL,
}
