/*
 * Holds the onboarding highlights view type and page name on top of the shared tracking fields;
 * the view type defaults to the welcome value-proposition subtype.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.onboarding.revamp

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

data class OnBoardingHighlightsTrackingModel(
    var viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.Welcome(OTFieldContract.ViewSubType.WelcomeSubType.ValueProposition),
    var pageName: String? = null
) : TrackingModel()
