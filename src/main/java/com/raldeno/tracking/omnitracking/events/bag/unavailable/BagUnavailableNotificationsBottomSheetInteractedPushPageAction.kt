/*
 * Event for the push-notification interaction on a bottom sheet, a PageAction carrying the view
 * id, action area and optional interaction, currency and error fields.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

class BagUnavailableNotificationsBottomSheetInteractedPushPageAction(
    override var uniqueViewId: String,
    val interactionType: Boolean? = null,
    val viewCurrency: String? = null,
    val hasError: Boolean? = false,
    val actionArea: String
) : PageAction() {
    /**
     * Set in the class body, not the constructor, so every instance reports this same tracker id.
     */
    override val tid: OTActionInterface =
        PageActionTracker.DID_ENABLE_PUSH_NOTIFICATIONS_ON_BOTTOM_SHEET
}
