/*
 * Impression page action that carries module-tracking fields; every field except the view id is
 * optional and defaults to null.
 */
package com.raldeno.farfetchshop.features.explore.categories.v2.tracking

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * The tracker id defaults to the register-impression tracker, and uniqueViewId is a var, so it can
 * be set after construction.
 */
class DidInteractedWithModulePageAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_REGISTER_IMPRESSION,
    override var uniqueViewId: String,
    val moduleWasSeen: Boolean? = null,
    val moduleWasInteracted: Boolean? = null,
    val itemCoordinates: String? = null,
    val moduleId: String? = null,
    val sourceType: String? = null,
    val sourceDescription: String? = null,
    val sourceId: String? = null,
    val contentType: String? = null,
    val contentProvider: String? = null,
) : PageAction()
