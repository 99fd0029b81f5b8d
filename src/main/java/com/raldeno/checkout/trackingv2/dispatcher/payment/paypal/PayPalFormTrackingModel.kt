package com.raldeno.checkout.trackingv2.dispatcher.payment.paypal

import com.raldeno.core.tracking_v2.TrackingModel

 /**
  * Model to handle PayPal Form tracking data
  */
class PayPalFormTrackingModel: TrackingModel()
