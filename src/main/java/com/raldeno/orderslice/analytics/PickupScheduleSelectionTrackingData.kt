/*
 * Holds tracking state for the pickup-schedule step: a lazily built courier-details page view and
 * a live-chat flag that its aspect sets.
 */
package com.raldeno.orderslice.analytics

import com.raldeno.analyticssdk.DataTrackable

internal class PickupScheduleSelectionTrackingData : DataTrackable() {

    val pageView by lazy {
        ReturnTrackingData.ReturnPageView(viewSubType = RETURNS_COURIER_DETAILS, uniqueViewId = pageUUID)
    }
    var liveChat = false

    companion object {
        private const val RETURNS_COURIER_DETAILS = "Returns Courier Details"
    }
}
