/*
 * Models a page action that defaults to the change-department-tab tracker and carries the view id,
 * the chosen department and an optional search query.
 */
package com.raldeno.tracking.omnitracking.events.search

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

/**
 * Gson writes department under the JSON key val.
 */
class ChangeDepartmentAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.CHANGE_DEPARTMENT_TAB,
    override var uniqueViewId: String,
    @SerializedName("val")
    val department: String,
    val searchQuery: String?
) : PageAction()
