/*
 * Mutable tracking model for account creation; its strings stay null and its flags false until
 * callers assign them.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.authentication.models

import com.raldeno.core.tracking_v2.TrackingModel

public class CreateAccountTrackingModel: TrackingModel() {
    public var loginType: String? = null
    public var acceptedNewsletter: Boolean = false
    public var authenticationType: String? = null
    public var authenticationFingerprint: Boolean = false
}
