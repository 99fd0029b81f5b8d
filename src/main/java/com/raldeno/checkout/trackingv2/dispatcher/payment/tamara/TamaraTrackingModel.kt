/*
 * Tamara tracking state; hasShownBanner limits banner show events to one until reset.
 */
package com.raldeno.checkout.trackingv2.dispatcher.payment.tamara

import com.raldeno.core.tracking_v2.TrackingModel

data class TamaraTrackingModel(
    var hasError: Boolean? = null,
    var hasShownBanner: Boolean = false,
) : TrackingModel()
