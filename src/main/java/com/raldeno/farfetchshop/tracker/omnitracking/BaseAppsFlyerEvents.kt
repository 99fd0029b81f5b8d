/*
 * Base for AppsFlyer events: dispatch forwards an event name and attribute map to an
 * AppsFlyerTrackingProvider fetched from the DI factory.
 */
package com.raldeno.farfetchshop.tracker.omnitracking

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.tracking.provider.appsflyer.AppsFlyerTrackingProvider

abstract class BaseAppsFlyerEvents {

    /**
     * Looked up once, on the first dispatch; !! makes the stored provider non-null.
     */
    private val appsFlyerProvider: AppsFlyerTrackingProvider by lazy {
        val provider = DIFactory.factoryStrategy
            .getInstanceOf(AppsFlyerTrackingProvider::class.java) as? AppsFlyerTrackingProvider
        DIFactory.checkInstance(provider, AppsFlyerTrackingProvider::class.java)
        provider!!
    }

    /**
     * Sends the given event and [attributes] to the AppsFlyer
     */
    fun dispatch(eventName: String, attributes: Map<String, Any>) {
        appsFlyerProvider?.trackEvent(eventName, attributes)
    }

}
