/*
 * Adds department names and a benefit tier to the base tracking model.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.exclusive

import com.raldeno.core.tracking_v2.TrackingModel

class ExploreExclusiveTrackingModel : TrackingModel() {
    var department: String? = null
    var userBenefit: String? = null
}
