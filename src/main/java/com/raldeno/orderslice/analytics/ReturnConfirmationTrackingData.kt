/*
 * Tracking state for the return confirmation screen; its page view is built lazily and takes
 * pageUUID from this instance on first access.
 */
package com.raldeno.orderslice.analytics

import com.raldeno.analyticssdk.DataTrackable

internal class ReturnConfirmationTrackingData : DataTrackable() {

    val pageView by lazy {
        ReturnTrackingData.ReturnPageView(viewSubType = RETURNS_CONFIRMATION, uniqueViewId = pageUUID)
    }

    companion object {
        private const val RETURNS_CONFIRMATION = "Returns Confirmation"
    }
}
