/*
 * Models a tap on the in-your-bag or go-to-bag control as a PageAction data class, with optional
 * product, category and designer details.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * actionArea has no default, so every caller must supply it, even as null; the other detail fields
 * default to null.
 */
data class DidTapInYourBagOrGoToBagAction(
        override var uniqueViewId: String,
        override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_IN_YOUR_BAG_OR_GO_TO_BAG,
        var productId: Int? = null,
        var actionArea: String?,
        var department: String? = null,
        var categoryId: Int? = null,
        var categoryName: String ? = null,
        var designerId: Int? = null,
        var designerName: String? = null,
        var interactionType : String? = null
) : PageAction()
