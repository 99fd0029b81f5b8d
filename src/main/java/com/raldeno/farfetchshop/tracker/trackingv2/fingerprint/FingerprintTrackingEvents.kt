/*
 * A tracking provider implements these callbacks to receive fingerprint events with a view id and
 * a result or status. Because Kotlin evaluates the actionTime default from DateUtils.getUTCNow()
 * at each call, callers that omit it stamp the moment of dispatch.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.fingerprint

import com.raldeno.utils.DateUtils

interface FingerprintTrackingEvents{
    fun dispatchFingerPrintCreateAccount(result: Boolean, dismissed : Boolean, viewId: String, actionTime: Long = DateUtils.getUTCNow())
    fun dispatchFingerprintSignInAction(type: String, result: Boolean, dismissed : Boolean, viewId: String, actionTime: Long = DateUtils.getUTCNow())
    fun dispatchFingerprintSignInResultAction(type: String, status: Boolean, viewId: String, actionTime: Long = DateUtils.getUTCNow())
}
