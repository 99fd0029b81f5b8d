/*
 * Converts a tapped push Intent into a NavigationResult. The extras bundle goes to a
 * PushPayloadResolver built from the injected repositories, with the label "Push notification" and
 * the app's current department as the fallback. The emitted result's tracking data is then
 * overwritten with campaign fields from the same bundle and a JSON copy of selected extras.
 * resolveSync blocks on that Single: it reports success to the notifications manager and turns any
 * error into a NoNavigation.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.pushes

import android.content.Intent
import android.os.Bundle
import com.raldeno.common.extensions.toJsonStringEscaped
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.domain.services.contracts.StringResourcesService
import com.raldeno.domainmodels.notifications.NotificationItem
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NoNavigation
import com.raldeno.farfetchshop.notifications.FFNotificationsManager
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.farfetchshop.utils.ErrorUtils
import io.reactivex.rxjava3.core.Single

internal class FFPushResolver constructor(
    private val settingsRepository: SettingsRepository,
    private val configurationRepository: ConfigurationRepository,
    private val preferencesRepository: PreferencesRepository,
    private val stringResourcesService: StringResourcesService
) {
    private val payloadResolver = PushPayloadResolver(
        configurationRepository,
        preferencesRepository,
        stringResourcesService
    )

    /**
     * Only deep_link, c, pid and is_retargeting are copied into the JSON payload; absent keys stay
     * null in the item.
     */
    private fun Bundle.fromBundle(): String =
        NotificationItem().apply {
            deepLink = getString("deep_link", null)
            campaign = getString("c", null)
            pid = getString("pid", null)
            isRetargeting = getString("is_retargeting", null)
        }.toJsonStringEscaped()

    fun resolve(intentPush: Intent): Single<NavigationResult> {
        // An Intent with no extras skips resolution and yields an error Single. Otherwise the
        // dispatch flag is set before resolution starts, even if resolution later fails.
        return intentPush.extras?.let {
            BaseOmniEvents.dispatchPushNotification = true
            payloadResolver.resolve(
                it,
                "Push notification",
                settingsRepository.applicationDepartment
            ).map { navigationResult ->
                navigationResult.trackingData.let { trackingData ->
                    trackingData.utmCampaign = it.getString("c", null)
                    // pid fills both utmSource and utmTerm, and utmMedium is fixed to "Push". The
                    // referrer, content and original-URL fields are nulled, so no value the
                    // payload resolver set for them remains.
                    trackingData.utmSource = it.getString("pid", null)
                    trackingData.utmMedium = "Push"
                    trackingData.utmTerm = it.getString("pid", null)
                    trackingData.referrer = null
                    trackingData.referrerHost = null
                    trackingData.utmContent = null
                    trackingData.originalUrl = null
                    trackingData.pushPayload = it.fromBundle()
                }
                navigationResult
            }
        } ?: Single.error(IllegalArgumentException("Push not supported"))
    }

    /**
     * Blocks the calling thread until the Single finishes. The notification-finished callback runs
     * only on success; errors are passed to throwNonFatal and then replaced by NoNavigation.
     */
    fun resolveSync(intentPush: Intent): NavigationResult {
        return resolve(intentPush)
            .doOnSuccess {
                FFNotificationsManager.getInstance().notifyNotificationActionFinished()
            }.doOnError {
                ErrorUtils.throwNonFatal(it)
            }.onErrorReturnItem(NoNavigation())
            .blockingGet()
    }

    companion object
}
