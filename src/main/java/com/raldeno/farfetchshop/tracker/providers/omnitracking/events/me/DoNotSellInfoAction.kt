/*
 * Page action event that fixes tid to the CCPA toggle tracker id and carries a mutable Boolean set
 * at construction.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.me

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTrackerIds

class DoNotSellInfoAction(
    var interactionType: Boolean
): FFGenericPageAction() {

    override val tid: PageActionTrackerIds =
        PageActionTrackerIds.CCPA_TOGGLE_ACTION
}
