/*
 * Base for Firebase events: dispatch hands a name and a map whose values may be null to a
 * FirebaseTrackingProvider fetched lazily from the DI factory.
 */
package com.raldeno.farfetchshop.tracker.omnitracking

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.tracking.provider.firebase.FirebaseTrackingProvider

abstract class BaseFirebaseEvents {

    private val firebaseProvider: FirebaseTrackingProvider by lazy {
        val provider = DIFactory.factoryStrategy
            .getInstanceOf(FirebaseTrackingProvider::class.java) as? FirebaseTrackingProvider
        DIFactory.checkInstance(provider, FirebaseTrackingProvider::class.java)
        provider!!
    }

    /**
     * Both helpers turn a missing value into "-1", e.g. a null Int gives "-1" and 7 gives "7".
     */
    fun String?.mapNullToInvalid() = this ?: "-1"

    fun Int?.toStringOrInvalid(): String = this?.toString() ?: "-1"

    fun dispatch(eventName: String, params: Map<String, Any?>) {
        firebaseProvider.sendEvent(eventName, params)
    }
}
