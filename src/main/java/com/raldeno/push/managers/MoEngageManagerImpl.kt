/*
 * Wraps the MoEngage SDK behind MoEngageManager, taking locale, country and department from
 * repositories that DIFactory resolves by default. init with enabled true must run first: it
 * builds and registers the default SDK instance, sets isInitialized, then sends language, country,
 * gender and the notification permission. Most other calls check isInitialized and do nothing
 * until then, but setPushEnabled does not. registerPushUserId sends the same language, country and
 * gender attributes again after identifying the user.
 */
package com.raldeno.push.managers

import android.app.Application
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.raldeno.branding.R
import com.raldeno.common.ContextProvider
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.push.models.PushPreference.PrefCountry
import com.raldeno.push.models.PushPreference.PrefGender
import com.raldeno.push.models.PushPreference.PrefLanguage
import com.moengage.core.DataCenter
import com.moengage.core.Properties
import com.moengage.core.MoECoreHelper
import com.moengage.core.MoESdkStateHelper
import com.moengage.core.MoEngage
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.config.NotificationConfig
import com.moengage.core.model.UserGender
import com.moengage.pushbase.MoEPushHelper

/**
 * Each repository default is fetched from DIFactory, passed to checkInstance, then forced non-null
 * with !!, so a missing or wrongly typed binding fails when the object is constructed.
 */
internal class MoEngageManagerImpl(
    private val context: Context = ContextProvider.appContext,
    private val localizationRepository: LocalizationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
            .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
    private val settingsRepository: SettingsRepository =
        (DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
            .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!,
    private val configurationRepository: ConfigurationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!
) : MoEngageManager {

    companion object {
        /**
         * This is the key read from the SDK's user identities map in getPushUserId.
         */
        const val UID_KEY = "uid"
    }

    // Only init with enabled true sets this, and nothing resets it, so a later init(…, false)
    // leaves it true.
    var isInitialized = false

    // Before init this does nothing; true enables both advertising-id and Android-id tracking, and
    // false disables both.
    override fun canTrackData(accepted: Boolean) {
        if (isInitialized) {
            if (accepted) {
                MoESdkStateHelper.enableAdIdTracking(context)
                MoESdkStateHelper.enableAndroidIdTracking(context)
            } else {
                MoESdkStateHelper.disableAdIdTracking(context)
                MoESdkStateHelper.disableAndroidIdTracking(context)
            }
        }
    }

    override fun getPushUserId(): String? {
        // Returns null when the SDK returns no identities map or the map has no uid entry.
        val userAttributes = MoEAnalyticsHelper.getUserIdentities(context)
        return userAttributes?.get(UID_KEY)
    }

    override fun init(application: Application, key: String, enabled: Boolean) {
        if (enabled) {
            MoESdkStateHelper.enableSdk(context)
            // The data center is fixed here, and the same drawable is passed for both
            // NotificationConfig icon arguments.
            val builder = MoEngage.Builder(application, key, DataCenter.DATA_CENTER_2)
            builder.configureNotificationMetaData(
                NotificationConfig(R.drawable.ds_icon_raldeno, R.drawable.ds_icon_raldeno)
            )
            val moEngage = builder.build()
            MoEngage.initialiseDefaultInstance(moEngage)
            // This must be set before the attribute calls below, because setAttribute drops every
            // value while isInitialized is false.
            isInitialized = true

            // Set of initial attributes
            val language = localizationRepository.languageLocale.toString()
            val country = localizationRepository.countryCode
            setAttribute(PrefLanguage.moEngageKey, language)
            setAttribute(PrefCountry.moEngageKey, country)
            // Gender is derived rather than entered by the user: it is MALE only when the selected
            // department equals the men category id, and FEMALE otherwise.
            val isGenderMale =
                settingsRepository.applicationDepartment == configurationRepository.getMenCategoryId()
            val gender = if (isGenderMale) {
                UserGender.MALE
            } else {
                UserGender.FEMALE
            }
            setAttribute(PrefGender.moEngageKey, gender)
            // Copies the system notification permission for this app into MoEngage's push
            // permission response.
            val appNotificationEnabled =
                NotificationManagerCompat.from(context).areNotificationsEnabled()
            setPushEnabled(appNotificationEnabled)
        } else {
            MoESdkStateHelper.disableSdk(context)
        }
    }

    override fun registerPushUserId(id: String?) {
        if (isInitialized) {
            // A null id is sent as an empty-string identity.
            if (id != null) {
                MoEAnalyticsHelper.identifyUser(context, id)
            } else {
                MoEAnalyticsHelper.identifyUser(context, "")
            }
            if (isInitialized) {
                // Updating initial attributes
                val language = localizationRepository.languageLocale.toString()
                val country = localizationRepository.countryCode
                setAttribute(PrefLanguage.moEngageKey, language)
                setAttribute(PrefCountry.moEngageKey, country)
                val isGenderMale =
                    settingsRepository.applicationDepartment == configurationRepository.getMenCategoryId()
                val gender = if (isGenderMale) {
                    UserGender.MALE
                } else {
                    UserGender.FEMALE
                }
                setAttribute(PrefGender.moEngageKey, gender)
            }
        }
    }

    override fun setAttribute(key: String, value: Any?) {
        if (isInitialized) {
            // Gender goes to setGender instead, and a gender value that is not a UserGender is
            // dropped silently; for example, setAttribute(PrefGender.moEngageKey, "male") does
            // nothing.
            if (key != PrefGender.moEngageKey) {
                MoEAnalyticsHelper.setUserAttribute(context, key, value)
            } else {
                if (value is UserGender) {
                    MoEAnalyticsHelper.setGender(context, value)
                }
            }
        }
    }

    override fun push(key: String) {
        // Sends an empty Properties object, and nothing is tracked before init.
        if (isInitialized) MoEAnalyticsHelper.trackEvent(context, key, Properties())
    }

    // Unlike the other setters, this runs even before init.
    override fun setPushEnabled(accepted: Boolean) {
        val pushHelper = MoEPushHelper.getInstance()
        pushHelper.pushPermissionResponse(context, accepted)
    }

    override fun logout() {
        if (isInitialized) {
            MoECoreHelper.logoutUser(context)
        }
    }

}
