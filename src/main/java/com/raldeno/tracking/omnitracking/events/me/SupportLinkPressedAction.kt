/*
 * Page-action event under DID_OPEN_EXTERNAL_LINK, built from a TrackingModel.
 */
package com.raldeno.tracking.omnitracking.events.me

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * As a data class, equals and hashCode use only uniqueViewId, because tid is declared in the body.
 */
data class SupportLinkPressedAction(override var uniqueViewId: String) : PageAction() {

    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_OPEN_EXTERNAL_LINK

    companion object {
        /**
         * Reads only uniqueViewId from the model.
         */
        fun from(model: TrackingModel): SupportLinkPressedAction {
            return SupportLinkPressedAction(model.uniqueViewId)
        }
    }
}
