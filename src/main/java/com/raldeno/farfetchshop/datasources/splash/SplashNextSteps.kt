/*
 * Lists three next-step values in declared order: onboarding, user policy, then homepage.
 */
package com.raldeno.farfetchshop.datasources.splash

enum class SplashNextSteps {
    ON_BOARDING,
    USER_POLICY,
    HOMEPAGE
}
