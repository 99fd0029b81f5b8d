/*
 * Drives the brands refine page view: createModel supplies an AccessOnBoardingTrackingModel, held
 * as a plain TrackingModel, and dispatchEvent forwards it to BrandsRefineOmniEvents.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.search.brandsrefine

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.models.AccessOnBoardingTrackingModel
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class BrandsRefineTrackingDispatcher : BaseTrackingDispatcher<TrackingModel>() {

    override fun createModel() {
        this.model = AccessOnBoardingTrackingModel()
    }

    override fun dispatchEvent() {
        // Nothing is sent while no model is set.
        model?.let {
            BrandsRefineOmniEvents.dispatchBrandsRefinePageView(it)
        }
    }
}
