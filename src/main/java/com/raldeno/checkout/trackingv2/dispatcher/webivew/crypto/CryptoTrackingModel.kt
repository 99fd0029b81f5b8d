/*
 * Crypto tracking model with a flag that gates banner "show" events.
 */
package com.raldeno.checkout.trackingv2.dispatcher.webivew.crypto

import com.raldeno.core.tracking_v2.TrackingModel

internal class CryptoTrackingModel(
    var hasShownBanner: Boolean = false,
) : TrackingModel()
