/*
 * Models a gallery swipe as a page action, built from the view id alone.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class SwipeGalleryAction(
    override var uniqueViewId: String
) : PageAction() {
    /**
     * Set in the body, not the constructor, so no caller can pass another tracker id.
     */
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.VIEW_THE_LOOK
}
