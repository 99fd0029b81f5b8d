/*
 * Holds the department name and menu depth that brands menu page views report.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.search.brandsmenu

import com.raldeno.core.tracking_v2.TrackingModel

class BrandsMenuTrackingModel(
    var department: String? = null,
    var pageLevel: Int = 0,
) : TrackingModel()
