/*
 * Models the page-action tracking event for tapping terms and conditions; the area and interaction
 * type may be null and can be changed after construction.
 */
package com.raldeno.tracking.omnitracking.events.payback

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class TapTermsAndConditionsAction(
    override var uniqueViewId: String,
    var actionArea: String?,
    var interactionType: String?,
    override val tid: OTActionTrackers.PageActionTracker = OTActionTrackers.PageActionTracker.TERMS_AND_CONDITIONS_TAP
) : PageAction()
