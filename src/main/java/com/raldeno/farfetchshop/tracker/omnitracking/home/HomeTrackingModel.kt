/*
 * Holds the home page's tracking fields, including the POS banner's message id and banner value,
 * on top of the shared TrackingModel state that the dispatcher sends.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.home

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.farfetchshop.tracker.omnitracking.interfaces.POSBannerTrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues

data class HomeTrackingModel(
    var viewSubType: OTFieldValues.ViewSubType,
    var department: String? = null,
    var userBenefit: String,
    var moduleClickedPosition: String? = null
) : TrackingModel(), POSBannerTrackingModel {
    // posBanner section

    override var messageId: String? = null

    override var posBannerValue: String? = null

    /**
     * Drops the referrer and flags the request as internal in one step.
     */
    fun resetReferrer() {
        referrer = null
        internalRequest = true
    }
}
