/*
 * The host app passes an AppConfigurable to AppKit.setup, and the top-level appConfig reads every
 * value through it on each access. A later setup call therefore changes all values at once, and
 * any read before setup throws. Optional settings fall back to values taken from the context and
 * the default locale. The device id is created once and kept in the key-value store, so it lasts
 * across launches.
 */
package com.raldeno.appkit.common

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import java.util.Currency
import java.util.Locale
import java.util.UUID

/** The host app's settings; only [getContext] and [getAppVersion] are required. */
interface AppConfigurable {
    fun getContext(): Context
    fun getAppVersion(): String
    fun getAppName(): String = getContext().applicationInfo.loadLabel(getContext().packageManager).toString()
    fun isDebug(): Boolean = false
    fun isProduction(): Boolean = !isDebug()
    fun isLoggingEnabled(): Boolean = isDebug()
    fun getAppId(): String = getContext().packageName
    fun getCountryCode(): String = Locale.getDefault().country
    /**
     * Currency.getInstance throws for a locale without a supported country, and that case gives an
     * empty code.
     */
    fun getCurrencyCode(): String = runCatching { Currency.getInstance(Locale.getDefault()).currencyCode }.getOrDefault("")
    fun getFeedbackSupplement(): String = ""
}

object AppKit {
    /**
     * Null until setup. appConfig reads it afresh on every property access.
     */
    internal var configurable: AppConfigurable? = null

    fun setup(configurable: AppConfigurable) {
        this.configurable = configurable
    }
}

/** Read view of the [AppConfigurable] given to [AppKit.setup]. */
class AppConfig internal constructor(private val configurable: () -> AppConfigurable) {
    /**
     * The supplier is called on every read, so no value is cached in this class.
     */
    private val config get() = configurable()
    val context: Context get() = config.getContext()
    /**
     * Falls back to the given context when it has no application context.
     */
    val appContext: Context get() = context.applicationContext ?: context
    /**
     * Throws ClassCastException when the application context is not an Application.
     */
    val application: Application get() = appContext as Application
    val appName: String get() = config.getAppName()
    val version: String get() = config.getAppVersion()
    val versionName: String get() = version
    val isDebug: Boolean get() = config.isDebug()
    val isProduction: Boolean get() = config.isProduction()
    val isLoggingEnabled: Boolean get() = config.isLoggingEnabled()
    val appId: String get() = config.getAppId()
    val countryCode: String get() = config.getCountryCode()
    val currencyCode: String get() = config.getCurrencyCode()
    val feedbackSupplement: () -> String get() = config::getFeedbackSupplement
    val userAgent: String get() = getUserAgentString()

    /** Random id made on first read and kept in the key-value store. */
    val deviceId: String
        get() = com.raldeno.appkit.store.KeyValueStore.installId
            ?: UUID.randomUUID().toString().also { com.raldeno.appkit.store.KeyValueStore.installId = it }
    /**
     * This id and the trace id below are the device id itself, so they share its stored value and
     * lifetime.
     */
    val participantId: String get() = deviceId
    val traceId: String get() = deviceId
}

/**
 * The lambda checks AppKit.configurable on each access, so any property read before AppKit.setup
 * throws IllegalStateException with this message.
 */
val appConfig: AppConfig = AppConfig { checkNotNull(AppKit.configurable) { "AppKit.setup has not been called" } }

/** Test hook: when set, replaces the encrypted preferences of KeyStoreUtils. */
var keyStoreSharedPref: SharedPreferences? = null
