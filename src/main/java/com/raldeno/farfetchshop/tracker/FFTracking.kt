/*
 * Gives the app one static entry point for tracking: each event, dimension, customer id and
 * lifecycle call is forwarded to every provider in FFTracker.trackingProviders. initFramework sets
 * up AppsFlyer first and passes it to the Firebase setup, which later gives it the instance id as
 * an uninstall token; OmniTracking is set up last. Date helpers format millis into day/month/year
 * strings for custom dimensions, and exceptions go to the Firebase provider from DIFactory.
 */
package com.raldeno.farfetchshop.tracker

import android.app.Activity
import android.app.Application
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.logging.AppLogger
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.data.firebase.RxFirebase
import com.raldeno.farfetchshop.tracker.providers.appsflyer.FFAppsFlyerConversionListener
import com.raldeno.farfetchshop.tracker.providers.omnitracking.OmniTrackingDataProvider
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.raldeno.tracking.FFTracker
import com.raldeno.tracking.provider.appsflyer.AppsFlyerTrackingProvider
import com.raldeno.tracking.provider.firebase.FirebaseTrackingProvider
import com.raldeno.tracking.provider.omnitracking.OmniTrackingProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FFTracking {
    private const val DATE_PATTERN = "dd/MM/yyyy"

    /** Sends the event to every registered provider; each decides whether it tracks it. */
    @JvmStatic
    fun trackEvent(eventName: String, params: Map<String, String>, revenue: Double, context: String?) =
        FFTracker.trackingProviders.forEach { it.printAndSendData(eventName, params, revenue, context) }

    /**
     * Each provider gets the same index and value; the facade does no checks.
     */
    @JvmStatic
    fun setCustomDimension(dimension: Int, value: String) =
        FFTracker.trackingProviders.forEach { it.setCustomDimension(dimension, value) }

    @JvmStatic
    fun setCustomerId(customerId: String) = FFTracker.trackingProviders.forEach { it.setCustomerId(customerId) }

    @JvmStatic
    fun onActivityResume(activity: Activity) = FFTracker.trackingProviders.forEach { it.onActivityResume(activity) }

    @JvmStatic
    fun onActivityPause(activity: Activity) = FFTracker.trackingProviders.forEach { it.onActivityPause(activity) }

    @JvmStatic
    fun onFragmentResume(screenName: String?) = FFTracker.trackingProviders.forEach { it.onFragmentResume(screenName) }

    /** Today as a custom dimension value, e.g. "31/12/2024". */
    @JvmStatic
    fun getCurrentDate(): String = getDateFromMilis(System.currentTimeMillis())

    /**
     * Uses a new formatter on every call, since SimpleDateFormat is not thread-safe. Locale.US
     * keeps the digits ASCII, and the default time zone decides the day, so 0 millis gives
     * "01/01/1970" on a UTC device.
     */
    @JvmStatic
    fun getDateFromMilis(millis: Long): String = SimpleDateFormat(DATE_PATTERN, Locale.US).format(Date(millis))

    @JvmStatic
    fun delegateException(throwable: Throwable) {
        val firebaseTrackingProvider = DIFactory.getInstance(FirebaseTrackingProvider::class.java)
        firebaseTrackingProvider.recordException(throwable)
    }

    fun initFramework(
        application: Application,
        marketingEndpoint: String,
        userAgentString: String?,
    ) {
        AppLogger.tag("FFTracking")
            .d("Initializing tracking frameworks with application")

        // AppsFlyer must exist first because initializeFirebase stores the instance id on it.
        val appsFlyer = initializeAppsFlyer()
        initializeFirebase(appsFlyer)
        initializeOmniTracking(application, marketingEndpoint, userAgentString)
    }

    private fun initializeOmniTracking(
        application: Application,
        marketingEndpoint: String,
        userAgentString: String?,
    ) {
        val omniTracking =
            (DIFactory.factoryStrategy.getInstanceOf(OmniTrackingProvider::class.java) as? OmniTrackingProvider)
                .also { DIFactory.checkInstance(it, OmniTrackingProvider::class.java) }!!
        omniTracking.init(
            application,
            marketingEndpoint,
            userAgentString,
            "5.96.0",
            1,
            6,
            OmniTrackingDataProvider()
        )
    }

    // The instance id is handed to the AppsFlyer provider once it is available
    private fun initializeFirebase(appsFlyer: AppsFlyerTrackingProvider) {
        // On failure, doOnError reports a non-fatal first, then the same throwable reaches
        // reportError; on success the id becomes AppsFlyer's uninstall token.
        CompositeDisposable().add(
            (RxFirebase.getInstanceId().doOnError { throwable ->
                    ErrorUtils.throwNonFatal(
                        throwable
                    )
                }).uiSubscribe(
                { appsFlyer.setUninstallToken(it) },
                ErrorUtils::reportError,
            )
        )
    }

    private fun initializeAppsFlyer(): AppsFlyerTrackingProvider {
        val currencyCode = "GBP"
        val appsFlyer =
            (DIFactory.factoryStrategy.getInstanceOf(AppsFlyerTrackingProvider::class.java) as? AppsFlyerTrackingProvider)
                .also { DIFactory.checkInstance(it, AppsFlyerTrackingProvider::class.java) }!!
        val apiKey = "YOUR_APPSFLYER_DEV_KEY"
        // The provider is initialised before it is returned, so the Firebase callback can never
        // reach an uninitialised instance.
        appsFlyer.init(currencyCode, apiKey, false, FFAppsFlyerConversionListener())
        return appsFlyer
    }
}
