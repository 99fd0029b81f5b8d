/*
 * Base for MoEngage events: dispatch hands the event name and nullable properties to a
 * MoEngageTrackingProvider resolved from the DI factory.
 */
package com.raldeno.farfetchshop.tracker.omnitracking

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.tracking.provider.moEngage.MoEngageTrackingProvider

abstract class BaseMoEngageEvents {

    /**
     * Resolved on the first dispatch, then reused by this instance.
     */
    private val moEngageProvider: MoEngageTrackingProvider by lazy {
        val provider = DIFactory.factoryStrategy
            .getInstanceOf(MoEngageTrackingProvider::class.java) as? MoEngageTrackingProvider
        DIFactory.checkInstance(provider, MoEngageTrackingProvider::class.java)
        provider!!
    }

    fun dispatch(eventName: String, properties: Map<String, Any?>) {
        moEngageProvider.sendEvent(eventName, properties)
    }
}
