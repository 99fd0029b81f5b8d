/*
 * Mobile number entry page action with an error flag and an optional message, which default to no
 * error; it shares its insert tracker id with the email and password actions.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.SignIn

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class InsertMobileNumberPageAction: FFGenericPageAction() {
    var hasError: Boolean = false
    var errorMessage: String? = null
    override val tid: OTActionTrackers.PageActionTrackerIds = OTActionTrackers.PageActionTrackerIds.INSERT_PASSWORD_EMAIL_PHONE_ACTION

}
