/*
 * Models a sign-in page action event as a PageAction carrying optional action-area and error
 * details.
 */
package com.raldeno.tracking.omnitracking.events.signIn

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * The caller must supply the tracker id, while every optional field defaults to null.
 */
class SignInPageAction(
    override val tid: OTActionTrackers.OTActionInterface,
    override var uniqueViewId: String,
    var actionArea: String? = null,
    var errorMessage: String? = null,
    var hasError: Boolean? = null,
    var errorCode: Int? = null
) : PageAction()
