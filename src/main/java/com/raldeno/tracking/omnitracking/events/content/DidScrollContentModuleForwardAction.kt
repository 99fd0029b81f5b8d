/*
 * Defines a forward-scroll page action for a content module; tid defaults to DID_SWIPE_FORWARD.
 */
package com.raldeno.tracking.omnitracking.events.content

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * Mirrors the backward action field for field; only the default tid differs between them.
 */
class DidScrollContentModuleForwardAction(
    override var uniqueViewId: String,
    val moduleId: String,
    val moduleVersion: String? = null,
    val modulePublicationDate: String? = null,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_SWIPE_FORWARD
) : PageAction()
