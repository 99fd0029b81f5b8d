/*
 * Page action for the forgot-password step; it adds only that tracker id to the generic action's
 * construction-time timestamp.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.SignIn

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class ForgotPasswordPageAction: FFGenericPageAction() {
    override val tid: OTActionTrackers.PageActionTrackerIds = OTActionTrackers.PageActionTrackerIds.FORGOT_PASSWORD_ACTION
}
