/*
 * Page action for account creation; it adds only the create-account tracker id to the generic
 * action's construction-time timestamp.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.SignIn

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class CreateAccountPageAction: FFGenericPageAction() {
    override val tid: OTActionTrackers.PageActionTrackerIds = OTActionTrackers.PageActionTrackerIds.CREATE_ACCOUNT_ACTION
}
