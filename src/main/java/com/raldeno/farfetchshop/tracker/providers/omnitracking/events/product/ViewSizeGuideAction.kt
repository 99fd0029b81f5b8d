/*
 * Page action event subclass of FFGenericPageAction whose only override sets tid to the
 * view-size-guide tracker id.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.product

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTrackerIds

class ViewSizeGuideAction: FFGenericPageAction() {

    override val tid: PageActionTrackerIds =
        PageActionTrackerIds.VIEW_SIZE_GUIDE_ACTION
}
