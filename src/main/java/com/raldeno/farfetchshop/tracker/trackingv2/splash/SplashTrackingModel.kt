/*
 * Tracking model for the splash screen, adding no fields to TrackingModel.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.splash

import com.raldeno.core.tracking_v2.TrackingModel

class SplashTrackingModel : TrackingModel() {
}
