/*
 * Adds a newsletter-acceptance flag to the login type, authentication type and fingerprint fields;
 * both flags default to false and both types to null.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.models

import com.raldeno.core.tracking_v2.TrackingModel

class CreateAccountTrackingModel : TrackingModel() {
	var acceptedNewsletter: Boolean = false
	var loginType : String? = null
	var authenticationType : String? = null
	var authenticationFingerprint : Boolean = false
}
