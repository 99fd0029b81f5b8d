/*
 * Callback that reports any UI request Throwable to the app's exception tracker.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.farfetchshop.tracker.FFTracking

internal class RequestUIErrorTracker : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        FFTracking.delegateException(p1)
    }
}
