/*
 * Page-action event under the CCPA privacy-option tracker, carrying a Boolean interactionType and
 * the view id, both reassignable after construction.
 */
package com.raldeno.tracking.omnitracking.events.me

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class DoNotSellInfoAction(var interactionType: Boolean,override var uniqueViewId: String) : PageAction() {

    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_INTERACT_WITH_PRIVACY_OPTION_CCPA

}
