/*
 * Wraps Firebase Performance custom traces by name. Starting a name creates and caches its trace,
 * and stopping removes it from the cache before stopping it, so the name can be started again
 * later. Any exception from the SDK is swallowed, and the caller gets null or Unit instead.
 */
package com.raldeno.core.performance

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

object PerformanceCustomTraces {

    private val traceCache = mutableMapOf<String, Trace>()

    const val appStart = "App Start"
    const val pdpLoad = "PDP Loading"
    const val bagLoad = "Bag Loading"
    const val wishlistLoad = "Wishlist Loading"
    const val checkoutStart = "Checkout Start"
    const val placeOrder = "Place Order"

    /**
     * A cached trace is reused, so starting the same name twice calls start on the same Trace
     * object. If creation fails, this returns null and the trace is not cached.
     */
    private fun getOrCreateTrace(traceName: String): Trace? {
        return try {
            traceCache[traceName] ?: FirebasePerformance.getInstance().newTrace(traceName).also {
                traceCache[traceName] = it
            }
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun startPerformanceTrace(traceName: String): Unit? {
        return try {
            getOrCreateTrace(traceName)?.start()
        } catch (e: Exception) {
            // Tracing failures are ignored
            Unit
        }
    }

    @JvmStatic
    fun stopPerformanceTrace(traceName: String): Unit? {
        return try {
            // The trace is removed before it is stopped. A stop without a prior start, or a second
            // stop for the same name, finds nothing and returns null.
            traceCache.remove(traceName)?.stop()
        } catch (e: Exception) {
            // Tracing failures are ignored
            Unit
        }
    }
}
