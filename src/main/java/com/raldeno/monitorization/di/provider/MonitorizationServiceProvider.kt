/*
 * Resolves a requested class to an instance. Telemetry is served as a single OpenTelemetryImpl
 * kept in the shared factoryCacheMap, created on the first request and reused afterwards. Any
 * other class throws NoClassDefFoundError.
 */
package com.raldeno.monitorization.di.provider

import com.raldeno.common.di.core.Provider
import com.raldeno.common.di.factory.factoryCacheMap
import com.raldeno.monitorization.opentelemetry.provider.OpenTelemetryImpl
import com.raldeno.monitorization.opentelemetry.provider.Telemetry

class MonitorizationServiceProvider : Provider {

    override fun provide(clazz: Class<*>): Any {
        return when (clazz) {
            Telemetry::class.java -> {
                if (factoryCacheMap.containsKey(OpenTelemetryImpl::class.java)) {
                    factoryCacheMap[OpenTelemetryImpl::class.java] as OpenTelemetryImpl
                } else {
                    // Caches the new instance before returning it, so the next Telemetry request
                    // takes the cached branch above.
                    with(OpenTelemetryImpl()) {
                        factoryCacheMap[OpenTelemetryImpl::class.java] = this
                        this
                    }
                }
            }

            else -> throw NoClassDefFoundError("The class $clazz was not mapped on the current MonitorizationServiceProvider")
        }
    }
}
