package com.raldeno.accountslice.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.omnitracking.model.PageView

/** Tracking data of the referral pages: one page view for the dashboard, one for the rewards. */
class ReferralTrackingData : DataTrackable() {
    val pageType: String = PAGE_TYPE

    val dashboardPageView = PageView(viewType = VIEW_TYPE, viewSubType = "Dashboard", uniqueViewId = uniqueViewId)

    val rewardsPageView = PageView(viewType = VIEW_TYPE, viewSubType = "Rewards", uniqueViewId = uniqueViewId)

    companion object {
        private const val VIEW_TYPE = "Refer A Friend"
        private const val PAGE_TYPE = "referafriend"
    }
}
