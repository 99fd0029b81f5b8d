/*
 * Page-action event that carries only the view id of the screen where it fired and reports under
 * the CHANGE_CLIENT_GENDER tracker id.
 */
package com.raldeno.tracking.omnitracking.events.me

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class ChangeShopAction(override var uniqueViewId: String) : PageAction() {
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.CHANGE_CLIENT_GENDER
}
