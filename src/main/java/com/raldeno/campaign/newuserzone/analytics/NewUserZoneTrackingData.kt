/*
 * Holds the fixed view type and subtype and the module numbers used in exit interaction indexes.
 * It lazily builds one PageView per instance, which the aspect's advice mutates and sends.
 */
package com.raldeno.campaign.newuserzone.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.omnitracking.model.PageView

class NewUserZoneTrackingData : DataTrackable() {

    companion object {
        private const val VIEW_TYPE = "Other Inspiration"
        private const val VIEW_SUB_TYPE = "New User Zone"
        const val BILLBOARD_INDEX = 5
        const val KOL_INDEX = 4
        const val BRAND_INDEX = 3
        const val RECOMMEND_INDEX = 6
    }

    /**
     * Built on first access, so uniqueViewId takes whatever getPageViewId returns at that moment.
     */
    val pageView: PageView by lazy {
        PageView(
            viewType = VIEW_TYPE,
            viewSubType = VIEW_SUB_TYPE,
            uniqueViewId = getPageViewId()
        )
    }

}
