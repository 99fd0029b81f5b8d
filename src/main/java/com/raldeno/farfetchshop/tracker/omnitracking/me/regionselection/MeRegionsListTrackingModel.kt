/*
 * Region-list tracking model that adds the region chosen by the user to TrackingModel.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.regionselection

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.core.tracking_v2.TrackingModel

@StabilityInferred(parameters = 0)
class MeRegionsListTrackingModel :
    TrackingModel() {
    /**
     * Stays null until the dispatcher's confirm or dismiss tracking method sets it.
     */
    var selectedRegion: String? = null
}
