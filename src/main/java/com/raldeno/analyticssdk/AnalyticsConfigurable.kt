package com.raldeno.analyticssdk

/**
 * What the app hands to the suppliers when analytics is set up.
 */
interface AnalyticsConfigurable : RiskifiedBeaconConfigurable {
    fun baseTenant(): String
    fun clientId(): String
    fun sessionKey(): String

    /** Base URL of the debug tracking server; null or blank turns debug tagging off. */
    fun trackingUrl(): String?
}
