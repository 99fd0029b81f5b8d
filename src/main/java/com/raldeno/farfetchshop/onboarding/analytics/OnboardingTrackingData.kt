/*
 * Holds the page view reported for the onboarding gender screen, built once per instance with the
 * inherited uniqueViewId.
 */
package com.raldeno.farfetchshop.onboarding.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.omnitracking.model.PageView

class OnboardingTrackingData : DataTrackable() {
    val onboardingGender: PageView = PageView("Welcome", "Gender", uniqueViewId)
}
