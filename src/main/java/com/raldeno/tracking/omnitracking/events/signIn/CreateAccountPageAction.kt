/*
 * Plain class holding only the view id, and it always reports the CREATE_ACCOUNT_ACTION tracker.
 */
package com.raldeno.tracking.omnitracking.events.signIn

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class CreateAccountPageAction(override var uniqueViewId: String) : PageAction() {
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.CREATE_ACCOUNT_ACTION
}
