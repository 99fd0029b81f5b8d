/*
 * Tracking supplier that starts a risk beacon during setup and reports event names to it outside
 * debug builds.
 */
package com.raldeno.analyticssdk.suppliers

import com.riskified.android_sdk.RiskifiedBeaconMain
import com.raldeno.analyticssdk.AnalyticsConfigurable
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.logger.Logger

object RiskifiedBeaconSupplier : TrackingSupplier() {

    override val supplier: Supplier = Supplier.RISKIFIED_BEACON

    private val riskifiedBeacon = RiskifiedBeaconMain()

    override fun setup(config: AnalyticsConfigurable) {
        super.setup(config)
        try {
            // Failures are logged instead of thrown, so setup still completes after the base setup
            // has run.
            riskifiedBeacon.startBeacon(config.beaconId, config.sessionKey(), appConfig.isDebug, appConfig.appContext)
        } catch (e: Exception) {
            Logger.error("Start riskified beacon with error", e)
        }
    }

    override fun trackEvent(
        name: String,
        map: Map<String, Any>?
    ) {
        // Only the name is sent, and the map is ignored.
        if (!appConfig.isDebug) riskifiedBeacon.logRequest(name)
    }
}
