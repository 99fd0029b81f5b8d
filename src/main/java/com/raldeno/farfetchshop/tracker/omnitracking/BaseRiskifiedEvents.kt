/*
 * Base for Riskified logging: dispatch passes a raw request string to a RiskifiedTrackingProvider
 * resolved once, lazily, from the DI factory.
 */
package com.raldeno.farfetchshop.tracker.omnitracking

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.tracking.provider.riskified.RiskifiedTrackingProvider

abstract class BaseRiskifiedEvents {

    private val riskifiedTrackingProvider: RiskifiedTrackingProvider by lazy {
        val provider = DIFactory.factoryStrategy
            .getInstanceOf(RiskifiedTrackingProvider::class.java) as? RiskifiedTrackingProvider
        DIFactory.checkInstance(provider, RiskifiedTrackingProvider::class.java)
        provider!!
    }

    /**
     * The request string goes to logRequest unchanged.
     */
    fun dispatch(request: String) {
        riskifiedTrackingProvider?.logRequest(request)
    }
}
