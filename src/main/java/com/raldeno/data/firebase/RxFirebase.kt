/*
 * Supplies the instance id as a Single: a fixed value in debug mode, otherwise one built by
 * InstanceIdOnSubscribe. init must run first, because the notNull delegate throws if read before
 * being set.
 */
package com.raldeno.data.firebase

import io.reactivex.rxjava3.core.Single
import kotlin.properties.Delegates

object RxFirebase {

    fun init(debugMode: Boolean) {
        debugModeEnabled = debugMode
    }

    fun getInstanceId(): Single<String> =
        if (debugModeEnabled) {
            Single.just("debug_firebase_id")
        } else {
            Single.create(InstanceIdOnSubscribe())
        }

    private var debugModeEnabled: Boolean by Delegates.notNull()
}
