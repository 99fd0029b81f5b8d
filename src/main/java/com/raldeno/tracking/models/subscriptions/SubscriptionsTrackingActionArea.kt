/*
 * Lists the places where a subscription action can happen, each paired with the string value it
 * exposes as a tracking field.
 */
package com.raldeno.tracking.models.subscriptions

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

enum class SubscriptionsTrackingActionArea(override val value: String) :
    OTFieldContract.OTFieldInterface {
    HomePopUp("homepage-popup"),
    PDPCallout("pdp_callout"),
    MeTop("me_top")
}
