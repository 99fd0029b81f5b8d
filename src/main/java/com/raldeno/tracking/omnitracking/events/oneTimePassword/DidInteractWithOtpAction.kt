/*
 * Page action event for interaction with the one-time password input, built on PageAction and
 * keyed to a view by uniqueViewId.
 */
package com.raldeno.tracking.omnitracking.events.oneTimePassword

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * The four detail fields are mutable and default to null; tid defaults to the OTP interaction
 * tracker.
 */
class DidInteractWithOtpAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.INTERACT_WITH_OTP_PASSWORD,
    var actionArea: String? = null,
    var interactionType: String? = null,
    var errorMessage: String? = null,
    var hasError: Boolean? = null
) : PageAction()
