/*
 * Wraps Firebase set-up. initFirebase passes the fake-id flag to RxFirebase, and
 * initFirebaseRemoteConfig initialises the shared FirebaseRemoteManager and then starts a fetch.
 */
package com.raldeno.farfetchshop.core.providers

import com.raldeno.data.firebase.RxFirebase
import com.raldeno.farfetchshop.firebase.FirebaseRemoteManager

object FirebaseProvider {
    /**
     * Inits the [RxFirebase] for modules.
     */
    fun initFirebase(isFakeFirebaseIdEnabled: Boolean) {
        RxFirebase.init(isFakeFirebaseIdEnabled)
    }

    /**
     * Inits the firebase remote config.
     */
    fun initFirebaseRemoteConfig() {
        val firebaseRemoteManager = FirebaseRemoteManager.getInstance()
        firebaseRemoteManager.init(false)
        firebaseRemoteManager.fetch()
    }
}
