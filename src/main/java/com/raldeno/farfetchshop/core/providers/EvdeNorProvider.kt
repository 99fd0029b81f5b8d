/*
 * Connects the app to the EvdeNor SDK and acts as its general, engagement and notification-service
 * listener. initEvdeNor creates the SDK instance and registers this object for all three callback
 * types, and it may throw. setupEvdeNor declares preferences and seeds language, country and
 * gender defaults. It then fetches the advertising ID off the main thread and tracks engagement
 * whether or not that fetch succeeds.
 */
package com.raldeno.farfetchshop.core.providers

import android.content.Context
import android.os.Bundle
import com.raldeno.common.logging.AppLogger
import com.raldeno.data.helpers.PushGender
import com.raldeno.data.helpers.EvdeNorHelper
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.farfetchshop.utils.DeviceUtils
import com.evdenor.manager.tasks.EvdeNorEngagementListener
import com.evdenor.manager.tasks.EvdeNorListener
import com.evdenor.manager.tasks.EvdeNorNotificationServiceDiscoveryListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class EvdeNorProvider(private val localizationRepository: LocalizationRepository,
                     private val settingsRepository: SettingsRepository,
                     private val configurationRepository: ConfigurationRepository,
                     private val appContext: Context) : EvdeNorListener, EvdeNorEngagementListener,
    EvdeNorNotificationServiceDiscoveryListener {

    /**
     * Holds the advertising ID subscription made in setupEvdeNor.
     */
    private val disposables = CompositeDisposable()

    @Throws(Exception::class)
    fun initEvdeNor() {
        EvdeNorHelper.initEvdeNorInstance(appContext)
        EvdeNorHelper.initEvdeNor(this, this, this)
    }

    fun setupEvdeNor() {
        EvdeNorHelper.declareAllPreferences()

        val language = localizationRepository.languageLocale.toString()
        val country = localizationRepository.countryCode
        // Gender is derived from the stored application department through PushGender and passed
        // on as its string value.
        val gender: String = PushGender.getFromDepartment(configurationRepository,
            settingsRepository.applicationDepartment).value
        EvdeNorHelper.initDefaultValues(language, country, gender)

        // The ID lookup runs on the IO scheduler, and its result is handled on the main thread.
        DeviceUtils.getAdvertisingId(appContext)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                EvdeNorHelper.setAdvertisingId(it)
                // Tracking moves back to IO; retry(1) allows one further attempt, and
                // onErrorComplete swallows a second failure so it never surfaces. The error branch
                // below tracks the same way.
                Completable.fromAction {
                    EvdeNorHelper.trackEngagement()
                }.retry(1).onErrorComplete().subscribeOn(Schedulers.io()).subscribe()
            }, {
                Completable.fromAction {
                    EvdeNorHelper.trackEngagement()
                }.retry(1).onErrorComplete().subscribeOn(Schedulers.io()).subscribe()
                AppLogger.tag("RaldenoShopApp").w("Fail:: Gets advertising ID")
            }).also { disposables.add(it) }
    }

    /**
     * Calls trackEngagement directly on the caller's thread with no retry, so any exception it
     * throws reaches the caller.
     */
    fun trackInAppPurchasesEvdeNor() {
        EvdeNorHelper.trackEngagement()
    }

    override fun onEvdeNorSuccess() {}

    /**
     * Of the listener callbacks, only this one does anything: it logs the message at debug level,
     * even when the message is null.
     */
    override fun onEvdeNorError(errorMessage: String?) {
        AppLogger.tag("PUSH_IO_TAG").d("onEvdeNorError: $errorMessage")
    }

    override fun onEngagementSuccess() {}

    override fun onEngagementError(errorMessage: String?) {}

    override fun onNotificationServiceAvailable(serviceName: String?) {}

    override fun onNotificationServicesUnavailable(bundle: Bundle?) {}
}
