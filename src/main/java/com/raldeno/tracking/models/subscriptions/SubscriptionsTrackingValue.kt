package com.raldeno.tracking.models.subscriptions

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * Value of a subscription interaction: which topics the user subscribed to.
 */
enum class SubscriptionsTrackingValue(override val value: String) :
    OTFieldContract.OTFieldInterface {
    AllTopics("all_topics")
}
