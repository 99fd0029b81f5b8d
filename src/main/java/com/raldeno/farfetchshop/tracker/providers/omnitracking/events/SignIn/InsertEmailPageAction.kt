/*
 * Email entry page action with an error flag and an optional message, which default to no error;
 * its tracker id is the insert id also used by the password and mobile number actions.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.SignIn

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class InsertEmailPageAction: FFGenericPageAction() {
    var hasError: Boolean = false
    var errorMessage: String? = null

    override val tid: OTActionTrackers.PageActionTrackerIds = OTActionTrackers.PageActionTrackerIds.INSERT_PASSWORD_EMAIL_PHONE_ACTION
}
