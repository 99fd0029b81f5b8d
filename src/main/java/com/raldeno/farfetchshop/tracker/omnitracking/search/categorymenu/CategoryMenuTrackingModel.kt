/*
 * Category menu page state: the department, the menu depth, and a caller-set exit label that
 * overrides navigateAway.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.search.categorymenu

import com.raldeno.core.tracking_v2.TrackingModel

data class CategoryMenuTrackingModel(
    var department: String = "",
    var pageLevel: Int = 0,
    var forceExitInteraction: String = ""
) : TrackingModel()
