/*
 * Extends TrackingModel with a typing flag and filter-type string.
 */
package com.raldeno.farfetchshop.features.refine.tracking

import com.raldeno.core.tracking_v2.TrackingModel

class RefineTrackingModel : TrackingModel() {
    var startedTyping: Boolean = false
    var filterType: String = ""
}
