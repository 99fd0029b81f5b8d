/*
 * Translates a contextual-message touch point into the action area reported by tracking, mostly
 * one to one, with GlobalPOS and ProductTag mapped to differently named areas.
 */
package com.raldeno.tracking.mappers

import com.raldeno.domainmodels.contextualmessages.TouchPoint
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingActionArea

fun TouchPoint.toTrackingActionArea(): ContextualTrackingActionArea =
    when (this) {
        TouchPoint.BagInformationCard -> ContextualTrackingActionArea.BagInformationCard
        TouchPoint.BagInformationCard2 -> ContextualTrackingActionArea.BagInformationCard2
        TouchPoint.GlobalPOS -> ContextualTrackingActionArea.POS
        TouchPoint.PDPInformationCard -> ContextualTrackingActionArea.PDPInformationCard
        TouchPoint.PDPInformationCard2 -> ContextualTrackingActionArea.PDPInformationCard2
        TouchPoint.PDPCallout -> ContextualTrackingActionArea.PDPCallout
        // Any touch point not matched by these branches reaches the else below and is reported as
        // BagInformationCard, the same area as the first branch.
        TouchPoint.ProductTag -> ContextualTrackingActionArea.PDPProductTag
        else -> ContextualTrackingActionArea.BagInformationCard
    }
