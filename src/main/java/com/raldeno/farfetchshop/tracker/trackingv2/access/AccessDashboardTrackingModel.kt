/*
 * Holds the Access dashboard page state: the user's benefit tier and a pending flag.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.access

import com.raldeno.core.tracking_v2.TrackingModel

class AccessDashboardTrackingModel : TrackingModel() {
    var userBenefit: String? = null
    var pending = false
}
