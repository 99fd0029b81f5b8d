/*
 * Mutable tracking fields: login and authentication types stay null until assigned, while the
 * fingerprint and last-step flags start false.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.models

import com.raldeno.core.tracking_v2.TrackingModel

class ChinaCreateAccountPasswordNameTrackingModel: TrackingModel() {
	var loginType : String? = null
	var authenticationType : String? = null
	var authenticationFingerprint : Boolean = false
	var lastStep : Boolean = false
}
