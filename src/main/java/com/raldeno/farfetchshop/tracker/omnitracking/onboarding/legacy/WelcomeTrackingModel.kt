/*
 * Holds the welcome screen's action area, which defaults to "language".
 */
package com.raldeno.farfetchshop.tracker.omnitracking.onboarding.legacy

import com.raldeno.core.tracking_v2.TrackingModel

data class WelcomeTrackingModel(
    val actionArea: String = "language"
) : TrackingModel()
