/*
 * An empty TrackingModel subclass that types the credit card form dispatcher's model.
 */
package com.raldeno.checkout.trackingv2.dispatcher.creditCardForm

import androidx.compose.runtime.internal.StabilityInferred

import com.raldeno.core.tracking_v2.TrackingModel

@StabilityInferred(parameters = 0)
class CreditCardFormTrackingModel : TrackingModel()
