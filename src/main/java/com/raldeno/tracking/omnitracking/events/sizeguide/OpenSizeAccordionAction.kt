/*
 * Models a size-accordion opening event as a PageAction carrying optional size and stock details.
 */
package com.raldeno.tracking.omnitracking.events.sizeguide

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * As a data class, its equality covers all four properties, and tid defaults to the
 * OPEN_SIZE_ACCORDION tracker.
 */
data class OpenSizeAccordionAction (
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.OPEN_SIZE_ACCORDION,
    var itemSize: String?=null,
    var totalStock: Int? = null
    ):PageAction()
