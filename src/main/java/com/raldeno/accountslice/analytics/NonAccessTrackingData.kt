/*
 * Tracking data for the non-access landing page: one PageView with a fixed view type and subtype
 * that carries uniqueViewId, so each new instance starts a fresh page view.
 */
package com.raldeno.accountslice.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.omnitracking.model.PageView

class NonAccessTrackingData : DataTrackable() {

    val nonAccessPageView =
        PageView(
            viewType = VIEW_TYPE,
            viewSubType = VIEW_SUB_TYPE,
            uniqueViewId = uniqueViewId
        )

    companion object {
        private const val VIEW_TYPE = "FF Access"
        private const val VIEW_SUB_TYPE = "Landing Page"
    }
}
