/*
 * Builds a Castle configuration with the publishable key and screen tracking enabled, then applies
 * it. Any exception from Castle.configure is swallowed, so a failed setup leaves Castle
 * unconfigured and the caller is not told.
 */
package com.raldeno.tracking.provider.castle

import android.app.Application
import io.castle.android.Castle
import io.castle.android.CastleConfiguration

class CastleTrackingProviderImpl : CastleTrackingProvider {

    override fun startCastle(application: Application, key: String) {
        val configuration = CastleConfiguration.Builder()
            .publishableKey(key)
            .screenTrackingEnabled(true)
            .build()

        try {
            Castle.configure(application, configuration)
        } catch (e: Exception) {
            // Configuration failures are ignored
        }
    }
}
