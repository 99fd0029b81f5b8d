/*
 * Tracking model for the confirmation web view, adding nothing to TrackingModel.
 */
package com.raldeno.checkout.trackingv2.dispatcher.webivew

import com.raldeno.core.tracking_v2.TrackingModel

class ConfirmWebViewTrackingModel : TrackingModel()
