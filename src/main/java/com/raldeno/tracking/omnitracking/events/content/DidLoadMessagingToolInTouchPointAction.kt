/*
 * Page-action event for a messaging tool loaded in a touch point, holding view id, area text and
 * message id, with the load-touch-point tracker as default.
 */
package com.raldeno.tracking.omnitracking.events.content

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

data class DidLoadMessagingToolInTouchPointAction(
    override var uniqueViewId: String,
    val actionArea: String,
    val messageId: String,
    override val tid: OTActionTrackers.OTActionInterface =
        OTActionTrackers.PageActionTracker.LOAD_MESSAGING_TOOL_TOUCH_POINT,
) : PageAction()
