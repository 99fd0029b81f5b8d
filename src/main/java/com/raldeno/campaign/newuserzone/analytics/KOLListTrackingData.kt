/*
 * Holds the KOL list page view. It is built once on first access from the viewId at that moment,
 * then shared and mutated by the tracking aspect.
 */
package com.raldeno.campaign.newuserzone.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.omnitracking.model.PageView

class KOLListTrackingData : DataTrackable() {

    val kolListPageView by lazy {
        PageView(
            viewType = VIEW_TYPE,
            viewSubType = VIEW_SUB_TYPE,
            uniqueViewId = viewId
        )
    }

    companion object {
        private const val VIEW_TYPE = "Other Inspiration"
        private const val VIEW_SUB_TYPE = "KOL Style"
    }
}
