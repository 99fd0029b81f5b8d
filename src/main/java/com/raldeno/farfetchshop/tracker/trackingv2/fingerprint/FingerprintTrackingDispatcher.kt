/*
 * Reports fingerprint sign-in, create-account and sign-in result events directly to every tracking
 * provider that implements FingerprintTrackingEvents. createModel and dispatchEvent are empty, so
 * no model is built or sent, and each track method forwards its own arguments instead. Call
 * setUniqueViewId first so that events carry the screen's id; otherwise they carry the initial
 * value.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.fingerprint

import android.arch.lifecycle.Lifecycle
import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.tracking.FFTracker
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class FingerprintTrackingDispatcher(fragLifeCycle: Lifecycle) : BaseTrackingDispatcher<TrackingModel>(fragLifeCycle) {

    /**
     * Passed as viewId by all three track methods.
     */
    private var uniqueViewId: String = ""

    fun setUniqueViewId(uniqueViewId: String) {
        this.uniqueViewId = uniqueViewId
    }

    override fun createModel() {

    }

    override fun dispatchEvent() {

    }

    fun trackFingerprintSignIn(result: Boolean, type: String, dismissed : Boolean) {
        FFTracker.trackingProviders.forEach {
            (it as? FingerprintTrackingEvents)?.dispatchFingerprintSignInAction(type, result, dismissed = dismissed, viewId = uniqueViewId)
        }
    }

    fun trackCreateAccountFingerPrint(result: Boolean, dismissed : Boolean) {
        FFTracker.trackingProviders.forEach {
            (it as? FingerprintTrackingEvents)?.dispatchFingerPrintCreateAccount(result, dismissed,uniqueViewId)
        }
    }

    fun trackSignInResult(status: Boolean, type: String) {
        // The safe cast skips providers that do not implement the interface, so a provider that
        // does not implement it receives nothing.
        FFTracker.trackingProviders.forEach {
            (it as? FingerprintTrackingEvents)?.dispatchFingerprintSignInResultAction(type, status, uniqueViewId)
        }
    }
}
