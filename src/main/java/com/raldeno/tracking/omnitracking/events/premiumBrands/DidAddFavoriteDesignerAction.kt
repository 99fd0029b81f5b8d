/*
 * Describes a page action event whose tracker id defaults to the constant for adding a favourite
 * designer; callers must give only the view id.
 */
package com.raldeno.tracking.omnitracking.events.premiumBrands

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * Each other field defaults to null, so named arguments can set any subset; designerName stays
 * fixed after construction, while the rest stay writable.
 */
class DidAddFavoriteDesignerAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_ADD_FAVOURITE_DESIGNER,
    var actionArea: String? = null,
    var designerId: Int? = null,
    val designerName: String? = null,
    var moduleId: String? = null,
    var modulePublicationDate: String? = null,
    var moduleVersion: String? = null
) : PageAction()
