/*
 * Page-action event under the same DID_OPEN_EXTERNAL_LINK tracker as SupportLinkPressedAction,
 * which also requires an actionArea string.
 */
package com.raldeno.tracking.omnitracking.events.me

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class SupportPageAction(override var uniqueViewId: String,val actionArea: String) : PageAction() {

    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_OPEN_EXTERNAL_LINK
}
