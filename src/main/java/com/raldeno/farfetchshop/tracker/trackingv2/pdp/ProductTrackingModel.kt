package com.raldeno.farfetchshop.tracker.trackingv2.pdp

import com.raldeno.core.tracking_v2.TrackingModel

class ProductTrackingModel : TrackingModel() {
    /**
     * Stays BOTH until a dispatcher method sets another type.
     */
    var controlType: String = OptimizelyControlTypes.BOTH.value
}
