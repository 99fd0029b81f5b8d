/*
 * Holds the access dashboard page, which starts at INITIAL, and an optional user benefit string
 * for tracking.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.models

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.farfetchshop.features.access.onboarding.uimodels.AccessDashBoardPage

class AccessOnBoardingTrackingModel : TrackingModel() {
	var page: AccessDashBoardPage = AccessDashBoardPage.INITIAL
	var userBenefit: String? = null
}
