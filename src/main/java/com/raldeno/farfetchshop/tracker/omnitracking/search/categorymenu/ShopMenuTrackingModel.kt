/*
 * Immutable tracking payload that pairs an action tracker with a text describing the event's
 * source.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.search.categorymenu

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

data class ShopMenuTrackingModel(val tid: OTActionTrackers.OTActionInterface, val sourceDescription: String) :
    TrackingModel()
