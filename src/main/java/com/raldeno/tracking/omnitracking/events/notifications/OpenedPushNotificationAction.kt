/*
 * Page action whose tracker defaults to DID_SUBSCRIBE_PUSH_PROMOTIONAL; uniqueViewId is a var, so
 * it can be reassigned after construction.
 */
package com.raldeno.tracking.omnitracking.events.notifications

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class OpenedPushNotificationAction (
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_SUBSCRIBE_PUSH_PROMOTIONAL
) : PageAction()
