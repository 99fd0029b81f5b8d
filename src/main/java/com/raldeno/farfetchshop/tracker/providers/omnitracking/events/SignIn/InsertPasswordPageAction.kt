/*
 * Password entry page action with an error flag and an optional message; its tracker id is a
 * getter that returns the shared insert id on each read instead of a stored field.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.SignIn

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class InsertPasswordPageAction: FFGenericPageAction() {
    var hasError: Boolean = false
    var errorMessage: String? = null
    override val tid: OTActionTrackers.PageActionTrackerIds
        get() = OTActionTrackers.PageActionTrackerIds.INSERT_PASSWORD_EMAIL_PHONE_ACTION
}
