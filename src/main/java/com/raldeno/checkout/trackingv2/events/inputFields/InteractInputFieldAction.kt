/*
 * Describes a tracked checkout action for input-field interactions, reported under the
 * DID_INTERACT_WITH_INPUT_FIELD tracker id with mutable interaction details.
 */
package com.raldeno.checkout.trackingv2.events.inputFields

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues

class InteractInputFieldAction : FFCheckoutPageAction() {
    override val tid: OTActionTrackers.PageActionTracker
        get() = OTActionTrackers.PageActionTracker.DID_INTERACT_WITH_INPUT_FIELD

    /**
     * Stays CLICK until a caller assigns another interaction type.
     */
    var interactionType: OTFieldValues.InteractionType = OTFieldValues.InteractionType.CLICK

    var errorMessage: String? = null

    var hasError: Boolean = false
}
