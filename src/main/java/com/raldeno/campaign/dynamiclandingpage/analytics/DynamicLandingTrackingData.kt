/*
 * Tracking data for a dynamic landing page view. It holds a page-view record typed as Other
 * Inspiration, subtype Dynamic Landing Page, whose page parameter and landing page id callers fill
 * in.
 */
package com.raldeno.campaign.dynamiclandingpage.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.omnitracking.model.PageView

class DynamicLandingTrackingData : DataTrackable() {

    /**
     * Created on first read with the uniqueViewId that DataTrackable provides, then reused for
     * every later read.
     */
    val page by lazy { DynamicLandingPage(uniqueViewId = uniqueViewId) }

    class DynamicLandingPage(
        override var viewType: String = VIEW_TYPE,
        override var viewSubType: String? = VIEW_SUB_TYPE,
        override val uniqueViewId: String,
        var pageParameter: String? = null,
        var landingPageId: String? = null,
    ) : PageView(viewType, viewSubType, uniqueViewId)

    companion object {
        private const val VIEW_TYPE = "Other Inspiration"
        private const val VIEW_SUB_TYPE = "Dynamic Landing Page"
    }
}
