/*
 * Holds the mutable state that HomeTrackingDispatcher fills in and passes to its event helpers;
 * only viewSubType and userBenefit must be given.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.home

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues

/**
 * Every property is var so the dispatcher can overwrite it after construction, and the nullable
 * fields stay null until set.
 */
data class HomeTrackingModel(
    var viewSubType: OTFieldValues.ViewSubType,
    var viewGender: OTFieldValues.ViewGender? = null,
    var userBenefit: String,
    var productId: String? = null,
    var gender: String? = null,
    var exclusiveDesignersCarousel: Boolean = false,
    var isError: Boolean = false,
    var moduleClickedPosition: String? = null,
    var moduleClickedTitle: String? = null,
    var moduleClickedLocalTitle: String? = null,
    var moduleClickedType: String? = null
) : TrackingModel()
