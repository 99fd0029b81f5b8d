/*
 * Models the page-action event for an interaction with the Me subscription banner, recording the
 * action area, the interaction type and an optional value.
 */
package com.raldeno.tracking.omnitracking.events.subscription.banner

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingActionArea
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingInteractionType
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingValue
import com.google.gson.annotations.SerializedName

/**
 * interactionType is the only field besides uniqueViewId without a default, so callers must supply
 * it, while actionArea and value default to null; when serialized with Gson, value is written
 * under the key val.
 */
data class InteractWithMeSubscriptionBannerPageAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_INTERACT_WITH_ME_SUBSCRIPTION_BANNER,
    val actionArea: SubscriptionsTrackingActionArea? = null,
    val interactionType: SubscriptionsTrackingInteractionType,
    @SerializedName("val")
    val value: SubscriptionsTrackingValue? = null
) : PageAction()
