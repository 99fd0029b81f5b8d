/*
 * Plain class holding only the view id, and it always reports the FORGOT_PASSWORD tracker.
 */
package com.raldeno.tracking.omnitracking.events.signIn

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class ForgotPasswordPageAction(override var uniqueViewId: String) : PageAction() {
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.FORGOT_PASSWORD
}
