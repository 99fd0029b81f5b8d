/*
 * An empty TrackingModel subclass that types the credit card list dispatcher's model.
 */
package com.raldeno.checkout.trackingv2.dispatcher.creditCardList

import androidx.compose.runtime.internal.StabilityInferred

import com.raldeno.core.tracking_v2.TrackingModel

@StabilityInferred(parameters = 0)
class CreditCardListTrackingModel : TrackingModel()
