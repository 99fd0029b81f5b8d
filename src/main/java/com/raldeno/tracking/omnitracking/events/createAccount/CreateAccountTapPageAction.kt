/*
 * Records a page action for a tap on the register action.
 */
package com.raldeno.tracking.omnitracking.events.createAccount

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import java.util.UUID

/**
 * Parameter order is the reverse of the success action's, so a positional first argument is the
 * view id here.
 */
class CreateAccountTapPageAction(
    override var uniqueViewId: String = UUID.randomUUID().toString(),
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_REGISTER_ACTION
) : PageAction()
