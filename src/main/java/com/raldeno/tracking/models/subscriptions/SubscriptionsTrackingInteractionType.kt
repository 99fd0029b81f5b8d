/*
 * Lists the answers to a subscription prompt, each mapped to the string value recorded for
 * tracking.
 */
package com.raldeno.tracking.models.subscriptions

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

enum class SubscriptionsTrackingInteractionType(override val value: String) :
    OTFieldContract.OTFieldInterface {
    Yes("yes_notify"),
    Dismiss("dismiss")
}
