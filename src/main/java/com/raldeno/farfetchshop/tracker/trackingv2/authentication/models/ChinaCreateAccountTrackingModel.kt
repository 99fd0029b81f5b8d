/*
 * A tracking model whose login and authentication types start null and whose fingerprint flag
 * starts false until set.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.models

import com.raldeno.core.tracking_v2.TrackingModel

class ChinaCreateAccountTrackingModel : TrackingModel() {
    var loginType: String? = null
    var authenticationType: String? = null
    var authenticationFingerprint: Boolean = false
}
