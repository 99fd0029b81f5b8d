/*
 * Mutable explore tracking fields, where categoryId stays -1 until it is set.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.explore

import com.raldeno.core.tracking_v2.TrackingModel

class ExploreTrackingModel : TrackingModel() {

    var department: String? = null
    var categoryId: Int = -1

}
