/*
 * Card-save action event whose tracker id is always the save-and-continue tap; callers fill its
 * interaction and error fields before sending.
 */
package com.raldeno.checkout.trackingv2.events.addEditCreditCard

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues

class SaveCreditCardAction : FFCheckoutPageAction() {
    
    var interactionType: OTFieldValues.InteractionType = OTFieldValues.InteractionType.CTA
    var errorMessage: String? = null
    /**
     * Not derived from errorMessage, so the flag and the message can disagree unless callers set
     * both.
     */
    var hasError: Boolean = false
    override val tid: OTActionTrackers.PageActionTracker
        get() = OTActionTrackers.PageActionTracker.DID_TAP_SAVE_AND_CONTINUE
}
