/*
 * Sign-in page action whose error flag defaults to false, but whose message is lateinit, so
 * reading it before assignment throws.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.SignIn

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class SignInPageAction: FFGenericPageAction() {
    lateinit var errorMessage:String
    var hasError:Boolean = false

    override val tid: OTActionTrackers.PageActionTrackerIds = OTActionTrackers.PageActionTrackerIds.SIGN_IN_ACTION
}
