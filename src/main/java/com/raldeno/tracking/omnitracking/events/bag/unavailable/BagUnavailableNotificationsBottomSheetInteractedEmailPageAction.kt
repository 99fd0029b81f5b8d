/*
 * Models enabling email notifications on the bottom sheet; actionArea is the only required payload
 * parameter, and interactionType here is a nullable Boolean rather than a String, defaulting to
 * null.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class BagUnavailableNotificationsBottomSheetInteractedEmailPageAction(
    override var uniqueViewId: String,
    val interactionType: Boolean? = null,
    val viewCurrency: String? = null,
    val hasError: Boolean? = false,
    val actionArea: String
) : PageAction() {

    override val tid: OTActionTrackers.OTActionInterface =
        OTActionTrackers.PageActionTracker.DID_ENABLE_EMAIL_NOTIFICATIONS_ON_BOTTOM_SHEET
}
