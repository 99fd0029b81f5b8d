/*
 * Mutable tracking model recording the onboarding dashboard page and an optional user benefit
 * label.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.authentication.models

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.farfetchshop.features.access.onboarding.uimodels.AccessDashBoardPage

public class AccessOnBoardingTrackingModel : TrackingModel() {
    /**
     * Defaults to INITIAL unless reassigned.
     */
    public var page: AccessDashBoardPage = AccessDashBoardPage.INITIAL
    public var userBenefit: String? = null
}
