/*
 * Mutable per-view state for Me screen tracking: view type, change-shop and contact values, and
 * support-page flags.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * Data-class equality and copy cover only these constructor properties.
 */
data class MeTrackingModel(
    var viewType: OTFieldContract.ViewType,
    var changeShop: String? = null,
    var contactType: String? = null,
    var aboutFF: Boolean = false,
    var terms: Boolean = false,
    var faqs: Boolean = false,
) : TrackingModel() {

    companion object {
        private const val None = "None"
    }
}
