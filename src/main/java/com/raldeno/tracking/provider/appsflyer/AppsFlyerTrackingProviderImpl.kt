/*
 * Wraps the AppsFlyerLib singleton. init stores the key, registers the deep-link resolution
 * domains, enables verbose logging in debug builds, sets the Android ID and default currency, and
 * then initializes and starts the SDK. Later calls reuse the application context from
 * ContextProvider. setShouldTrack restarts tracking with the stored key, so init must run first or
 * tracking restarts with an empty key. Events go to the SDK unchanged and are also logged locally.
 */
package com.raldeno.tracking.provider.appsflyer

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.appsflyer.AFLogger
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.raldeno.common.ContextProvider
import com.raldeno.common.logging.AppLogger
import com.raldeno.utils.logging.SimpleLogger
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.user.UserRepository

private const val APPSFLYER_DEEP_LINK_DOMAIN1 = "redirect.shop.example"
private const val APPSFLYER_DEEP_LINK_DOMAIN2 = "email.shop.example"
private const val APPSFLYER_DEEP_LINK_DOMAIN3 = "service-ofr.shop.example"
private const val APPSFLYER_DEEP_LINK_DOMAIN4 = "api.shop.example"


class AppsFlyerTrackingProviderImpl : AppsFlyerTrackingProvider {

    private val tag = this::class.simpleName ?: ""

    private val appsFlyerLib: AppsFlyerLib = AppsFlyerLib.getInstance()
    /**
     * Empty until init stores the key; setShouldTrack reads it when it restarts tracking.
     */
    private var appsFlyerKey = ""

    /**
     * Passed to the SDK in init as the hosts whose links it resolves to find the underlying deep
     * link.
     */
    private val resolveDeepLinkDomains = listOf(
        APPSFLYER_DEEP_LINK_DOMAIN1,
        APPSFLYER_DEEP_LINK_DOMAIN2,
        APPSFLYER_DEEP_LINK_DOMAIN3,
        APPSFLYER_DEEP_LINK_DOMAIN4
    )

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        return Settings
            .Secure
            .getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    override fun init(
        defaultCurrencyCode: String,
        key: String,
        isDebug: Boolean,
        listener: AppsFlyerConversionListener?
    ) {
        val context = ContextProvider.appContext
        appsFlyerKey = key

        appsFlyerLib.setResolveDeepLinkURLs(*resolveDeepLinkDomains.toTypedArray())

        if (isDebug) {
            appsFlyerLib.setDebugLog(true)
            appsFlyerLib.setLogLevel(AFLogger.LogLevel.VERBOSE)
        }

        appsFlyerLib.setAndroidIdData(getAndroidId(context))
        appsFlyerLib.setCurrencyCode(defaultCurrencyCode)

        // The conversion listener is registered here, and startTracking then begins tracking with
        // the same key and context.
        appsFlyerLib.init(key, listener, context)
        appsFlyerLib.startTracking(context, key)
    }

    /**
     * Same format as FFTrackingProvider.printAttributesMap, but it takes non-string values and
     * prints them with their string templates.
     */
    fun printAttributesMap(eventName: String?, attributes: Map<String, Any>) {
        SimpleLogger.log(tag, " --------------------------------------------- ")
        SimpleLogger.log(tag, " Event: $eventName")
        if (attributes.isNotEmpty()) {
            SimpleLogger.log(tag, " Attributes: ")
            attributes.keys.forEach {
                SimpleLogger.log(tag, "    -> $it : ${attributes[it]}")
            }
        }
        SimpleLogger.log(tag, " --------------------------------------------- ")
    }

    override fun setCustomerId(customerId: String) {
        appsFlyerLib.setCustomerUserId(customerId)
        AppLogger.tag(tag).d(" AppsFlyer: set customerId $customerId")
    }

    override fun setShouldTrack(shouldTrackInfo: Boolean) {
        val context = ContextProvider.appContext

        // Calls stopTracking with true and then false before the restart. When tracking is
        // declined, the sharing filter for all partners is set before tracking starts again.
        appsFlyerLib.stopTracking(true, context)
        appsFlyerLib.stopTracking(false, context)

        if (!shouldTrackInfo) {
            appsFlyerLib.setSharingFilterForAllPartners()
        }

        appsFlyerLib.startTracking(context, appsFlyerKey)
        AppLogger.tag(tag).d("Can track appsflyer: $shouldTrackInfo")
    }

    override fun setTCFDataCollection(trackInfo: Boolean) {
        // The flag is inverted: trackInfo true leaves device tracking enabled, and false disables
        // it.
        appsFlyerLib.setDeviceTrackingDisabled(!trackInfo)
    }

    override fun trackEvent(eventName: String, attributes: Map<String, Any>) {
        val context = ContextProvider.appContext
        // Attributes reach the SDK as given, with no string conversion, and are then echoed to the
        // log.
        appsFlyerLib.trackEvent(context, eventName, attributes)

        printAttributesMap(eventName, attributes)
    }

    override fun setUninstallToken(token: String) {
        val context = ContextProvider.appContext
        appsFlyerLib.updateServerUninstallToken(context, token)
    }

    override fun updateTrackingInformation() {
        // Does nothing when the repository holds no user; the numeric id is sent as its string
        // form.
        DIFactory.get<UserRepository>().user?.let { setCustomerId(it.id.toString()) }
    }
}
