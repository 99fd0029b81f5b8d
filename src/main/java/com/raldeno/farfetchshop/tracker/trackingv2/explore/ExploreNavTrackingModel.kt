/*
 * Holds state for the Explore View event, and both strings stay null until they are set.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.explore

import com.raldeno.core.tracking_v2.TrackingModel

class ExploreNavTrackingModel : TrackingModel() {

    var tappedTerm: String? = null
    var moduleType: String? = null

    var isExclusive = false

}
