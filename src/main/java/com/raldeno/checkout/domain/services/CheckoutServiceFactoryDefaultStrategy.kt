/*
 * Resolves service contracts by their Java class for the factory: a registered override wins,
 * otherwise a fixed when-table builds an implementation. Overrides live in a map keyed by class,
 * so registering one changes every later lookup for that class, and a second override replaces the
 * first. Any type that is neither overridden nor listed in the table throws NoClassDefFoundError.
 */
package com.raldeno.checkout.domain.services

import com.raldeno.checkout.common.factory.FactoryStrategy
import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.checkout.domain.services.contracts.CheckoutTrackingService
import com.raldeno.checkout.domain.services.contracts.ContactUsService
import com.raldeno.checkout.domain.services.contracts.CreditsAndRewardsService
import com.raldeno.checkout.domain.services.contracts.MultiLanguageExternalLinksService
import com.raldeno.checkout.domain.services.contracts.NotificationService
import com.raldeno.checkout.domain.services.contracts.PriceComponentService
import com.raldeno.checkout.domain.services.contracts.SystemDialogsService
import com.raldeno.checkout.domain.services.implementation.FakeCheckoutTrackingService
import com.raldeno.checkout.domain.services.implementation.FakeContactUsService
import com.raldeno.checkout.domain.services.implementation.FakeCreditsAndRewardsService
import com.raldeno.checkout.domain.services.implementation.FakeMultiLanguageLinksService
import com.raldeno.checkout.domain.services.implementation.FakeNotificationService
import com.raldeno.checkout.domain.services.implementation.FakePriceComponentService
import com.raldeno.checkout.domain.services.implementation.SystemDialogsServiceRegular

internal class CheckoutServiceFactoryDefaultStrategy : FactoryStrategy {
    /**
     * Values are nullable, so an override can register null for a class, which the factory's null
     * check then rejects.
     */
    private val instanceOverrides: MutableMap<Any, Any?> = mutableMapOf()

    fun <T> overrideInstance(javaClass: Class<T>, instance: T?) {
        this.instanceOverrides[javaClass] = instance
    }

    override fun getInstanceOf(type: Any): Any? {
        // containsKey is used rather than a null check on get, so a null override still
        // short-circuits the default table instead of falling through to it.
        if (this.instanceOverrides.containsKey(type)) {
            return this.instanceOverrides[type]
        }
        // Each branch constructs a fresh object on every call, so callers share no instance unless
        // an override supplies one; only the dialogs service takes a dependency, LocalizationData.
        return when(type) {
            SystemDialogsService::class.java -> SystemDialogsServiceRegular(LocalizationData.getInstance())
            PriceComponentService::class.java -> FakePriceComponentService()
            CreditsAndRewardsService::class.java -> FakeCreditsAndRewardsService()
            ContactUsService::class.java -> FakeContactUsService()
            NotificationService::class.java -> FakeNotificationService()
            MultiLanguageExternalLinksService::class.java -> FakeMultiLanguageLinksService()
            CheckoutTrackingService::class.java -> FakeCheckoutTrackingService()
            else -> throw NoClassDefFoundError("The class $type was not mapped on the current FactoryStrategy")
        }
    }
}
