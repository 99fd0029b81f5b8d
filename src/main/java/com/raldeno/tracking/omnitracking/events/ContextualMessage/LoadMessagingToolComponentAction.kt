/*
 * Records a page action for loading a messaging tool component. It requires the view id, action
 * area and message id, and its tracker defaults to the touch point load tracker.
 */
package com.raldeno.tracking.omnitracking.events.ContextualMessage

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingActionArea

/**
 * As a data class, equality compares all four constructor properties.
 */
data class LoadMessagingToolComponentAction (
    override var uniqueViewId: String,
    val actionArea: ContextualTrackingActionArea,
    val messageId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.LOAD_MESSAGING_TOOL_TOUCH_POINT
): PageAction()
