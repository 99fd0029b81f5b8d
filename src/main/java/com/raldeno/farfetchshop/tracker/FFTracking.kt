package com.raldeno.farfetchshop.tracker

import android.app.Application
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.logging.AppLogger
import com.raldeno.core.utils.extensions.RxExtensions
import com.raldeno.data.firebase.RxFirebase
import com.raldeno.farfetchshop.tracker.providers.appsflyer.FFAppsFlyerConversionListener
import com.raldeno.farfetchshop.tracker.providers.omnitracking.OmniTrackingDataProvider
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.raldeno.tracking.provider.appsflyer.AppsFlyerTrackingProvider
import com.raldeno.tracking.provider.firebase.FirebaseTrackingProvider
import com.raldeno.tracking.provider.omnitracking.OmniTrackingProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable

object FFTracking {
    @JvmStatic
    fun delegateException(throwable: Throwable) {
        // The provider is looked up on every call rather than held.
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

        // Order matters: initializeFirebase needs the provider returned here.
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
        // An instance-id error is first reported as non-fatal, then passed to reportError. On
        // success the id becomes the AppsFlyer FCM token.
        CompositeDisposable().add(
            RxExtensions.uiSubscribe(
                RxFirebase.getInstanceId().doOnError { throwable ->
                    ErrorUtils.throwNonFatal(
                        throwable
                    )
                },
                { appsFlyer.updateFcmToken(it) },
                ErrorUtils::reportError,
            )
        )
    }

    private fun initializeAppsFlyer(): AppsFlyerTrackingProvider {
        // Currency is fixed for every session.
        val currencyCode = "GBP"
        // The !! throws here if DI returns null or another type, before any init runs.
        val appsFlyer =
            (DIFactory.factoryStrategy.getInstanceOf(AppsFlyerTrackingProvider::class.java) as? AppsFlyerTrackingProvider)
                .also { DIFactory.checkInstance(it, AppsFlyerTrackingProvider::class.java) }!!
        val apiKey = "YOUR_APPSFLYER_DEV_KEY"
        appsFlyer.init(currencyCode, apiKey, false, FFAppsFlyerConversionListener())
        return appsFlyer
    }
}
