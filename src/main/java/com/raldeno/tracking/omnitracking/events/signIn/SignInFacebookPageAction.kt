/*
 * Here tid is a parameter that defaults to DID_TAP_SIGN_IN_FACEBOOK. Because it comes first, a
 * caller that omits it must pass uniqueViewId by name.
 */
package com.raldeno.tracking.omnitracking.events.signIn

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class SignInFacebookPageAction(
    override val tid: OTActionTrackers.PageActionTracker = OTActionTrackers.PageActionTracker.DID_TAP_SIGN_IN_FACEBOOK,
    override var uniqueViewId: String
) : PageAction()
