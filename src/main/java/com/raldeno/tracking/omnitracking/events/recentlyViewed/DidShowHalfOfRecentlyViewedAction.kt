/*
 * Models a page action recorded when half of the recently viewed module has been shown, with
 * recommendation, module and target details as nullable strings.
 */
package com.raldeno.tracking.omnitracking.events.recentlyViewed

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

/**
 * Only uniqueViewId, value and actionArea must be passed; tid defaults to the half-shown tracker
 * and the rest to null.
 */
data class DidShowHalfOfRecentlyViewedAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_SHOW_HALF_OF_RECENTLY_VIEWED,
    @SerializedName("val") val value: String,
    val actionArea: String,
    val recommendationsId: String? = null,
    val recommendationsModuleName: String? = null,
    val recommendationsProductList: String? = null,
    val moduleId: String? = null,
    val moduleType: String? = null,
    val moduleState: String? = null,
    val itemCoordinates: String? = null,
    val contentType: String? = null,
    val targetType: String? = null,
    val targetId: String? = null,
    val moduleContentDepartment: String? = null
) : PageAction()
