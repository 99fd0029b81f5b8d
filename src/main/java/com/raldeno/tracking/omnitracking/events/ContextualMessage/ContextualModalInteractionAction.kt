/*
 * Describes a page action for a button press in a contextual message dialog, with the dialog
 * button click tracker as its default.
 */
package com.raldeno.tracking.omnitracking.events.ContextualMessage

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingInteractionType

class ContextualModalInteractionAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DIALOG_BUTTON_CLICK,
    var interactionType: ContextualTrackingInteractionType? = null,
    var messageId: String? = null
) : PageAction()
