/*
 * Tracking state for the access dashboard: a pending flag and a benefit tier.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.access

import com.raldeno.core.tracking_v2.TrackingModel

class AccessDashboardTrackingModel : TrackingModel() {
    var pending: Boolean = false
    var userBenefit: String? = null
}
