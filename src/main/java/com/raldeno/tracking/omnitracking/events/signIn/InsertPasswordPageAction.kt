/*
 * Interaction with the password field. The email action uses the same tracker, so only the class
 * and actionArea tell the two apart.
 */
package com.raldeno.tracking.omnitracking.events.signIn

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class InsertPasswordPageAction(
    override var uniqueViewId: String,
    val actionArea: String
) : PageAction() {
    override val tid: OTActionTrackers.OTActionInterface =
        OTActionTrackers.PageActionTracker.DID_INTERACT_WITH_INPUT_FIELD
    /**
     * A caller sets the error state after construction, and it defaults to false and null.
     */
    var hasError: Boolean = false
    var errorMessage: String? = null
}
