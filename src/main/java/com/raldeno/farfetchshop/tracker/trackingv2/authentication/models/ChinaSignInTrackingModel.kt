/*
 * Holds nullable login and authentication types and a fingerprint flag that stays false unless a
 * caller sets it.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.models

import com.raldeno.core.tracking_v2.TrackingModel

class ChinaSignInTrackingModel : TrackingModel() {
    var loginType: String? = null
    var authenticationType: String? = null
    var authenticationFingerprint: Boolean = false
}
