/*
 * Describes a page action for an interaction with a contextual message. It carries the interaction
 * type, the action area and an optional message id, and overrides uniqueViewId and tid from the
 * SDK's PageAction.
 */
package com.raldeno.tracking.omnitracking.events.ContextualMessage

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingActionArea
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingInteractionType

class ContextualInteractionAction(
    val interactionType: ContextualTrackingInteractionType,
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_POS_BANNER,
    var actionArea: ContextualTrackingActionArea,
    var messageId: String? = null
) : PageAction()
