/*
 * Page action whose tracker defaults to DID_SUBSCRIBE_EMAIL_NEWSLETTER.
 */
package com.raldeno.tracking.omnitracking.events.notifications

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * Data class, so instances with equal field values are equal; interactionType is false unless
 * given.
 */
data class ToggleNewsletterEmailAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_SUBSCRIBE_EMAIL_NEWSLETTER,
    val interactionType: Boolean = false
)  : PageAction()
