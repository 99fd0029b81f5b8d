/*
 * Callback a tracking provider implements to learn that the app has initialized.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.splash

interface OnAppInitTrackingListener {
    fun onAppInit()
}
