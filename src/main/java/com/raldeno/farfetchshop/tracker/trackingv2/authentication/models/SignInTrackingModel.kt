/*
 * Sign-in tracking data: login and authentication types are null until assigned, and the
 * fingerprint flag defaults to false.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.models

import com.raldeno.core.tracking_v2.TrackingModel

class SignInTrackingModel : TrackingModel() {
    var loginType: String? = null
    var authenticationType: String? = null
    var authenticationFingerprint: Boolean = false
}
