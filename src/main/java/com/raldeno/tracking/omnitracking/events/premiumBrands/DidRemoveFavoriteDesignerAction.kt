/*
 * Describes a page action event with the same fields as DidAddFavoriteDesignerAction, but its
 * tracker id defaults to the constant for removing a favourite designer.
 */
package com.raldeno.tracking.omnitracking.events.premiumBrands

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * Because uniqueViewId comes before tid, a positional call passes the view id first; designerName
 * stays fixed while the other fields stay writable.
 */
class DidRemoveFavoriteDesignerAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_REMOVE_FAVOURITE_DESIGNER,
    var actionArea: String? = null,
    var designerId: Int? = null,
    val designerName: String? = null,
    var moduleId: String? = null,
    var modulePublicationDate: String? = null,
    var moduleVersion: String? = null
) : PageAction()
