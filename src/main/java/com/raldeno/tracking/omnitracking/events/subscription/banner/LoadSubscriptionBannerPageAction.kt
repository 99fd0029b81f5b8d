/*
 * Models a PageAction event whose tracker defaults to DID_LOAD_ME_SUBSCRIPTION_BANNER and which
 * also needs a SubscriptionsTrackingActionArea.
 */
package com.raldeno.tracking.omnitracking.events.subscription.banner

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingActionArea

/**
 * Data-class equality and copy cover all three properties, tid included.
 */
data class LoadSubscriptionBannerPageAction(
   override var uniqueViewId: String,
   override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_LOAD_ME_SUBSCRIPTION_BANNER,
   val actionArea: SubscriptionsTrackingActionArea
) : PageAction()
