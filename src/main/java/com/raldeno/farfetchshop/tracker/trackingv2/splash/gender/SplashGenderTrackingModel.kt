/*
 * Tracking model carrying the selected gender as an Int, 0 by default.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.splash.gender

import com.raldeno.core.tracking_v2.TrackingModel

class SplashGenderTrackingModel() : TrackingModel() {
    var gender: Int = 0
}
