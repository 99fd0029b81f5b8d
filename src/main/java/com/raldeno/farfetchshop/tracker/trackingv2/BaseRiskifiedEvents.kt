/*
 * Gives event objects a way to log request strings to the Riskified provider, found lazily once
 * among the tracker's providers. Dispatch does nothing when none is registered.
 */
package com.raldeno.farfetchshop.tracker.trackingv2

import com.raldeno.farfetchshop.tracker.providers.riskified.FFRiskifiedProvider
import com.raldeno.tracking.FFTracker

@Suppress("UNCHECKED_CAST")
abstract class BaseRiskifiedEvents {

    private val riskifiedProvider: FFRiskifiedProvider? by lazy {
        FFTracker.trackingProviders.firstOrNull { it is FFRiskifiedProvider } as? FFRiskifiedProvider
    }

    fun dispatch(request: String) {
        riskifiedProvider?.logRequest(request)
    }
}
