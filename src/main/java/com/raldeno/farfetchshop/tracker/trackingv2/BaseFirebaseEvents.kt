/*
 * Sends events with parameter maps whose values may be null to the FirebaseProvider registered in
 * FFTracker, looked up lazily once, and gives subclasses helpers that turn missing numbers or
 * strings into a -1 value.
 */
package com.raldeno.farfetchshop.tracker.trackingv2

import com.raldeno.farfetchshop.tracker.providers.firebase.FirebaseProvider
import com.raldeno.tracking.FFTracker

@Suppress("MemberVisibilityCanBePrivate", "PropertyName")
abstract class BaseFirebaseEvents {

    private val firebaseProviderLazy = lazy {
        FFTracker.trackingProviders.firstOrNull { it is FirebaseProvider } as? FirebaseProvider
    }

    fun dispatch(eventName: String, params: Map<String, @JvmSuppressWildcards Any?>) {
        firebaseProviderLazy.value?.trackEvent(eventName, params)
    }

    /**
     * Null becomes "-1" as text or -1.0 as a Double; for example, a null Int gives "-1", while 3
     * gives "3".
     */
    fun Int?.toStringOrInvalid() = this?.toString() ?: "-1"
    fun Double?.toStringOrInvalid() = this?.toString() ?: "-1"
    fun Double?.mapNullToInvalid() = this ?: -1.0
    fun String?.mapNullToInvalid() = this ?: "-1"
}
