/*
 * Declares one operation that passes a possibly null request string to tracking.
 */
package com.raldeno.tracking.provider.riskified

import com.raldeno.tracking.di.annotation.TrackingComponent

@TrackingComponent
interface RiskifiedTrackingProvider {
    fun logRequest(request: String?)
}
