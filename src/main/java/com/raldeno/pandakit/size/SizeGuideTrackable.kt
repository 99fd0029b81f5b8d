/*
 * Describes the product size guide page view for tracking: a lazily built record holding the view
 * id, optional category and product ids, and the jurisdiction's currency.
 */
package com.raldeno.pandakit.size

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.appservice.common.getJurisdiction
import com.raldeno.omnitracking.model.PageView
import com.squareup.moshi.JsonClass

class SizeGuideTrackable(): DataTrackable() {

    /**
     * Built on first access, then the same instance is reused.
     */
    val pageView by lazy {
        SizeGuidePageView(uniqueViewId = uniqueViewId)
    }

    @JsonClass(generateAdapter = true)
    data class SizeGuidePageView(
        override val uniqueViewId: String,
        var categoryIdList: String? = null,
        var productId: String? = null,
        val viewCurrency: String = getJurisdiction().currency
    ): PageView(viewType = "Product", viewSubType = "Product Size Guide", uniqueViewId)
}
