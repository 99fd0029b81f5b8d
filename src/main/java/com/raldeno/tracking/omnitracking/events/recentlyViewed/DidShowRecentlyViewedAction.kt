/*
 * A page action event whose tracker id defaults to DID_SHOW_RECENTLY_VIEWED and which carries a
 * required view id plus optional module, target and item details for the recently viewed module.
 */
package com.raldeno.tracking.omnitracking.events.recentlyViewed

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

/**
 * Callers must supply only uniqueViewId, since every other field has a default; the value field is
 * serialized by Gson under the JSON name "val".
 */
data class DidShowRecentlyViewedAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_SHOW_RECENTLY_VIEWED,
    @SerializedName("val") val value: String? = null,
    val actionArea: String? = null,
    val moduleId: String? = null,
    val moduleType: String? = null,
    val moduleState: String? = null,
    val itemCoordinates: String? = null,
    val contentType: String? = null,
    val targetType: String? = null,
    val targetId: String? = null,
    val moduleContentDepartment: String? = null
) : PageAction()
