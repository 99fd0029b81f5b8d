/*
 * Turns a pressed push intent into a navigation result by passing its extras to a RedirectResolver
 * with the app's current department. It then rewrites the result's tracking data with campaign
 * values read from the same extras. An intent without extras yields an error Single instead. The
 * three repositories default to instances fetched from DIFactory, and only the settings repository
 * is read here.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.pageRedirect

import android.content.Intent
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.logging.AppLogger
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import io.reactivex.rxjava3.core.Single

class FFRedirectResolver(
    val settingsRepository: SettingsRepository =
        (DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
            .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!,
    val configurationRepository: ConfigurationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!,
    val preferencesRepository: PreferencesRepository =
        (DIFactory.factoryStrategy.getInstanceOf(PreferencesRepository::class.java) as? PreferencesRepository)
            .also { DIFactory.checkInstance(it, PreferencesRepository::class.java) }!!,
) {
    private val redirectResolver: RedirectResolver = RedirectResolver()

    fun resolve(intentPush: Intent): Single<NavigationResult> {

        // orEmpty keeps a null action from failing; only the logging depends on the action, and
        // every intent continues the same way.
        if (intentPush.action.orEmpty().endsWith(".NOTIFICATIONPRESSED")) {
            AppLogger.tag("DEEP_LINK").i("Notify AppsFlyer Push open")
        }

        return intentPush.extras?.let { bundle ->
            BaseOmniEvents.dispatchPushNotification = true
            redirectResolver
                .resolve(
                    bundle,
                    "Page redirection",
                    settingsRepository.applicationDepartment
                )
                .map {
                    // The tracking object is changed in place and the same result is passed on;
                    // pid fills both utmSource and utmTerm, and the referrer and URL fields are
                    // cleared.
                    it.trackingData.apply {
                        utmCampaign = bundle.getString("c", null)
                        utmSource = bundle.getString("pid", null)
                        utmMedium = "Redirection"
                        utmTerm  = bundle.getString("pid", null)
                        referrer = null
                        referrerHost = null
                        utmContent = null
                        originalUrl = null
                    }
                    it
                }
        } ?: Single.error(IllegalArgumentException("Push not supported"))
    }

    companion object
}
