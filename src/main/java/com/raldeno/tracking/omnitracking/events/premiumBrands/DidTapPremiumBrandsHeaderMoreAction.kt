/*
 * Describes a page action event whose tracker id defaults to the constant for tapping the branded
 * header's more control, with target fields in place of designer fields.
 */
package com.raldeno.tracking.omnitracking.events.premiumBrands

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * Only uniqueViewId must be given; targetType stays fixed after construction, while targetId,
 * interactionType and the module fields stay writable.
 */
class DidTapPremiumBrandsHeaderMoreAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_BRANDED_HEADER_MORE,
    var actionArea: String? = null,
    var targetId: Int? = null,
    val targetType: String? = null,
    var interactionType: String? = null,
    var moduleId: String? = null,
    var modulePublicationDate: String? = null,
    var moduleVersion: String? = null
) : PageAction()
