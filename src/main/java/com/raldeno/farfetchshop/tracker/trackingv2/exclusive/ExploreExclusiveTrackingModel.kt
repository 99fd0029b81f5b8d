package com.raldeno.farfetchshop.tracker.trackingv2.exclusive

import com.raldeno.core.tracking_v2.TrackingModel

class ExploreExclusiveTrackingModel : TrackingModel() {
    /**
     * Null until the dispatcher's setBenefit assigns a tier.
     */
    var userBenefit : String? = null
}
