/*
 * Records a page action marking that a customer account was created.
 */
package com.raldeno.tracking.omnitracking.events.createAccount

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import java.util.UUID

/**
 * Built without arguments, each instance gets a new random UUID string as its view id and the
 * customer-created tracker.
 */
class CreateAccountSuccessPageAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_CREATE_CUSTOMER,
    override var uniqueViewId: String = UUID.randomUUID().toString()
) : PageAction()
