/*
 * Page action event subclass of FFGenericPageAction whose only override sets tid to the
 * support-options tracker id.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.me

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTrackerIds

class SupportPageAction: FFGenericPageAction() {

    override val tid: PageActionTrackerIds =
        PageActionTrackerIds.SUPPORT_OPTIONS_ACTION
}
