/*
 * Interaction with the email field, tagged with its area and reported under
 * DID_INTERACT_WITH_INPUT_FIELD.
 */
package com.raldeno.tracking.omnitracking.events.signIn

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class InsertEmailPageAction(
    override var uniqueViewId: String,
    val actionArea: String
) : PageAction() {
    override val tid: OTActionTrackers.OTActionInterface =
        OTActionTrackers.PageActionTracker.DID_INTERACT_WITH_INPUT_FIELD
    /**
     * The error state is not a constructor parameter, so a caller sets it after construction. It
     * defaults to no error with a null message.
     */
    var hasError: Boolean = false
    var errorMessage: String? = null
}
