/*
 * Mutable tracking record holding the module type, the tapped term and the exclusive flag for one
 * explore event.
 */
package com.raldeno.explore.tracking.models

import com.raldeno.core.tracking_v2.TrackingModel

class ExploreNavTrackingModel : TrackingModel() {

    var moduleType: String? = null
    var tappedTerm: String? = null
    var isExclusive: Boolean = false
}
