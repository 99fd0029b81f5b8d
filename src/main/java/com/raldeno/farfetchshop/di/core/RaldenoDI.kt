/*
 * Process-wide entry point that owns a single DependencyRegistry, fills it with ten
 * annotation-to-provider pairs in init, and answers lookups by delegating to it. init must run
 * before getInstance, because an empty registry has no provider and every lookup throws.
 * registerExternalClass writes to a separate map, so it can run before or after init.
 */
package com.raldeno.farfetchshop.di.core

import com.raldeno.codeguards.di.CodeGuardProvider
import com.raldeno.codeguards.di.annotations.CodeGuardComponent
import com.raldeno.common.di.annotations.ExternalServicesComponent
import com.raldeno.common.di.annotations.TemporaryComponent
import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.data.di.annotations.ResourceComponent
import com.raldeno.data.di.provider.RepositoryProvider
import com.raldeno.domain.di.annotations.ServiceComponent
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domain.di.providers.ResourceProvider
import com.raldeno.domain.di.providers.UseCaseProvider
import com.raldeno.domain.services.ServiceProvider
import com.raldeno.farfetchshop.di.providers.ExternalServicesProvider
import com.raldeno.farfetchshop.di.providers.TemporaryProvider
import com.raldeno.monitorization.di.annotations.MonitoringComponent
import com.raldeno.monitorization.di.provider.MonitorizationServiceProvider
import com.raldeno.push.di.annotation.PushComponent
import com.raldeno.push.di.provider.PushProvider
import com.raldeno.tracking.di.annotation.TrackingComponent
import com.raldeno.tracking.di.provider.TrackingProvider

object RaldenoDI {

    private val registry = DependencyRegistry()

    /**
     * Throws NoProviderFoundException when no provider matches, which DIStrategy catches and turns
     * into null.
     */
    fun getInstance(clazz: Class<*>): Any {
        return registry.get(clazz)
    }

    /**
     * Lets Java callers write RaldenoDI.registerExternalClass without going through INSTANCE.
     */
    @JvmStatic
    fun registerExternalClass(externalClass: Class<*>, annotationType: Class<out Annotation>) {
        // Maps the class to an annotation so that get uses that annotation's provider even when
        // the class does not carry the annotation.
        registry.registerExternalClass(externalClass, annotationType)
    }

    /**
     * Each call builds new provider objects and overwrites the earlier ones, so a second call
     * discards any overrides set on the previous ExternalServicesProvider.
     */
    fun init() {
        registry.apply {
            registerProvider(RepositoryComponent::class.java, RepositoryProvider())
            registerProvider(UseCaseComponent::class.java, UseCaseProvider())
            registerProvider(ServiceComponent::class.java, ServiceProvider())
            registerProvider(ResourceComponent::class.java, ResourceProvider())
            registerProvider(PushComponent::class.java, PushProvider())
            registerProvider(CodeGuardComponent::class.java, CodeGuardProvider())
            registerProvider(TemporaryComponent::class.java, TemporaryProvider())
            registerProvider(MonitoringComponent::class.java, MonitorizationServiceProvider())
            registerProvider(ExternalServicesComponent::class.java, ExternalServicesProvider())
            registerProvider(TrackingComponent::class.java, TrackingProvider())
        }
    }
}
