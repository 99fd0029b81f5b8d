package com.raldeno.homeslice.analytics

import com.raldeno.omnitracking.model.PageView

/** Omni page view of the home page: the gender shown and the campaign it was opened for. */
class HomeOmni(
    viewType: String,
    viewSubType: String?,
    uniqueViewId: String,
    var gender: String?
) : PageView(viewType, viewSubType, uniqueViewId) {
    var viewGender: String? = null
    var isCampaign: Boolean? = null
    var campaignId: String? = null
}
