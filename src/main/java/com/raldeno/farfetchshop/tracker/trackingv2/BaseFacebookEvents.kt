/*
 * Passes events, their Bundle parameters and a customer value increase to the FFFacebookProvider
 * registered in FFTracker, looked up lazily once; without that provider, dispatch drops the event.
 */
package com.raldeno.farfetchshop.tracker.trackingv2

import android.os.Bundle
import com.raldeno.farfetchshop.tracker.providers.facebook.FFFacebookProvider
import com.raldeno.tracking.FFTracker

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseFacebookEvents {

    private val facebookProviderLazy = lazy {
        FFTracker.trackingProviders.firstOrNull { it is FFFacebookProvider } as? FFFacebookProvider
    }

    fun dispatch(eventName: String, bundle: Bundle, customerValueIncrease: Double) {
        facebookProviderLazy.value?.trackEvent(eventName, bundle, customerValueIncrease)
    }
}
