/*
 * Holds the banner-sent flag and a nullable error flag used by the pay-in-three tracking
 * dispatcher.
 */
package com.raldeno.checkout.trackingv2.dispatcher.payment.klarna

import com.raldeno.core.tracking_v2.TrackingModel

data class KlarnaPayInThreeTrackingModel(
    var hasError: Boolean? = null,
    var hasShownBanner: Boolean = false
) : TrackingModel()
