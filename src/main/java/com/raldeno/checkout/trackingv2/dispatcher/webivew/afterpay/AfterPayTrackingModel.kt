/*
 * AfterPay tracking model with a flag that gates repeated banner "show" events.
 */
package com.raldeno.checkout.trackingv2.dispatcher.webivew.afterpay

import com.raldeno.core.tracking_v2.TrackingModel

class AfterPayTrackingModel(
    var hasShownBanner: Boolean = false,
) : TrackingModel()
