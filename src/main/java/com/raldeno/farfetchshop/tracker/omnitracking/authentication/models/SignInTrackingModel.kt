/*
 * Mutable tracking model for sign-in, with nullable strings and view type plus boolean flags that
 * default to false.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.authentication.models

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

public class SignInTrackingModel : TrackingModel() {
    public var loginType: String? = null
    public var authenticationFingerprint: Boolean = false
    public var isSignInVerification: Boolean = false
    public var authenticationType: String? = null
    /**
     * Null until set; it uses the SDK's ViewType instead of a string.
     */
    public var viewType: OTFieldContract.ViewType? = null
}
