/*
 * Tracks the bag's get-inspired action; apart from inherited fields it carries only the
 * BAG_GET_INSPIRED_ACTION tracker id.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.bag

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class GetInspiredPageAction : FFGenericPageAction() {
    override val tid: OTActionTrackers.PageActionTrackerIds =
        OTActionTrackers.PageActionTrackerIds.BAG_GET_INSPIRED_ACTION
}
