/*
 * Describes a page action event whose tracker id defaults to the constant for opening the
 * pre-owned bottom sheet.
 */
package com.raldeno.tracking.omnitracking.events.preOwned

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * As a data class it gets equals, hashCode and copy over all six properties, tid included.
 */
data class PreOwnedBottomSheetPageAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.OPEN_PRE_OWNED_BOTTOM_SHEET,
    override var uniqueViewId: String,
    val actionArea: String,
    val attributesList: String?,
    val tagSkuList: String?,
    val tagList: String?
) : PageAction()
