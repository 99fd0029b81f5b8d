/*
 * Sends events to MoEngage with each event's own properties plus a shared set of common
 * properties, then logs every event with the merged attributes. setCommonFields replaces that
 * shared set. updateTrackingInformation identifies the MoEngage user by the current user's id, and
 * does nothing when there is no user.
 */
package com.raldeno.tracking.provider.moEngage

import com.raldeno.common.ContextProvider
import com.raldeno.utils.logging.SimpleLogger
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.user.UserRepository

class MoEngageTrackingProviderImpl : MoEngageTrackingProvider {

    private val logTag: String = MoEngageTrackingProviderImpl::class.simpleName.orEmpty()

    /**
     * Replaced whole by setCommonFields and never merged.
     */
    var commonProperties: Map<String, Any?> = mapOf()

    override fun sendEvent(eventName: String, properties: Map<String, Any?>) {
        val safeProperties = Properties()
        properties.forEach {
            safeProperties.addAttribute(it.key, it.value)
        }

        // Common properties are added after the event's own properties.
        commonProperties.forEach {
            safeProperties.addAttribute(it.key, it.value)
        }

        MoEAnalyticsHelper.trackEvent(ContextProvider.appContext, eventName, safeProperties)

        // With plus, a common key replaces an event key of the same name: {a=1} plus {a=2} logs
        // a=2.
        val totalProperties = properties.plus(commonProperties)

        // Record log
        SimpleLogger.log(logTag, " --------------------------------------------- ")
        SimpleLogger.log(logTag, " Event: $eventName")
        if (totalProperties.isNotEmpty()) {
            SimpleLogger.log(logTag, " Attributes: ")
            totalProperties.keys.forEach { key ->
                SimpleLogger.log(logTag, "    -> $key : ${totalProperties[key]}")
            }
        }
        SimpleLogger.log(logTag, " --------------------------------------------- ")
    }

    override fun setCommonFields(fields: Map<String, Any?>) {
        this.commonProperties = fields
    }

    override fun updateTrackingInformation() {
        DIFactory.get<UserRepository>().user?.let {
            MoEAnalyticsHelper.identifyUser(ContextProvider.appContext, it.id.toString())
        }
    }
}
