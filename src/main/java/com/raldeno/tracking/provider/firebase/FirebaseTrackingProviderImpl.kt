/*
 * Forwards analytics events, consent, collection switches and the user id to Firebase Analytics,
 * Crashlytics and Messaging, and writes each event to a log. sendEvent turns an attribute map into
 * a Bundle and logs it. recordException records the throwable in Crashlytics, then reports a
 * shortened stack trace through sendEvent as an "ignored_exception" event. The three Firebase
 * instances are fetched when the object is built, so ContextProvider.appContext must be ready
 * before construction.
 */
package com.raldeno.tracking.provider.firebase

import android.os.Bundle
import com.raldeno.checkout.trackingv2.dispatcher.CheckoutFirebaseItemValue
import com.raldeno.common.ContextProvider
import com.raldeno.common.logging.AppLogger
import com.raldeno.utils.logging.SimpleLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import java.io.PrintWriter
import java.io.StringWriter
import java.util.EnumMap
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.user.UserRepository

class FirebaseTrackingProviderImpl : FirebaseTrackingProvider {

    private val analytics = FirebaseAnalytics.getInstance(ContextProvider.appContext)
    private val crashlytics = FirebaseCrashlytics.getInstance()
    private val messaging = FirebaseMessaging.getInstance()

    private val logTag: String = FirebaseTrackingProviderImpl::class.simpleName.orEmpty()
    override fun recordException(throwable: Throwable) {
        crashlytics.recordException(throwable)

        val trace = StringWriter()
        throwable.printStackTrace(PrintWriter(trace))

        // First line is the exception title, the second part holds the rest of the trace
        trace.toString().split("\n", limit = 2).run {
            // Both parts are cut to at most 99 characters.
            val errorType = firstOrNull()?.take(99)
            // For a one-line trace, lastOrNull is the title again. substringAfter returns the
            // whole text when "com.raldeno." is absent.
            val errorMessage = lastOrNull()?.substringAfter("com.raldeno.")?.take(99)
            sendEvent(
                eventName = "ignored_exception",
                attributes = mutableMapOf<String, Any?>(
                    "error_title" to errorType,
                    "error_message" to errorMessage
                )
            )
        }
    }

    /**
     * Only Double, String, Int, FirebaseItemValue and List values reach the Bundle. Other types
     * and nulls are dropped without notice, so {"price" to 9.5, "qty" to 2L} sends only price. The
     * method returns true in every case.
     */
    override fun sendEvent(eventName: String, attributes: Map<String, Any?>): Boolean {
        val bundle = Bundle().apply {
            attributes.entries.forEach { (key, value) ->
                when (value) {
                    is Double -> putDouble(key, value)
                    is String -> putString(key, value)
                    is Int -> putInt(key, value)
                    is FirebaseItemValue -> {
                        putBundle(key, value.generateBundle())

                        // The "product_info" key is fixed, so if several attributes hold a
                        // FirebaseItemValue, the last one iterated overwrites the others.
                        putString("product_info", value.toString())
                    }
                    is List<*> -> {
                        putParcelableArrayList(
                            key,
                            ArrayList(value.mapNotNull {
                                // List elements that are neither item type are left out of the
                                // bundle list, yet the joined string below still includes every
                                // element's toString.
                                when (it) {
                                    is FirebaseItemValue -> it.generateBundle()
                                    is CheckoutFirebaseItemValue -> it.generateBundle()
                                    else -> null
                                }
                            })
                        )

                        val concatenatedString = value.joinToString("|")
                        // Like "product_info", this fixed key keeps only the last List attribute's
                        // text.
                        putString("products_info", concatenatedString)
                    }
                }
            }
        }
        // The log below prints the original attributes, including those the Bundle skipped.
        analytics.logEvent(eventName, bundle)

        // Record log
        SimpleLogger.log(logTag, " --------------------------------------------- ")
        SimpleLogger.log(logTag, " Event: $eventName")
        if (attributes.isNotEmpty()) {
            SimpleLogger.log(logTag, " Attributes: ")
            attributes.keys.forEach { key ->
                SimpleLogger.log(logTag, "    -> $key : ${attributes[key]}")
            }
        }
        SimpleLogger.log(logTag, " --------------------------------------------- ")

        return true
    }

    /**
     * All four consent types always get the same status, so consent is all granted or all denied.
     */
    override fun setAnalytics(acceptedCookies: Boolean) {
        val map: EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> =
            EnumMap(FirebaseAnalytics.ConsentType::class.java)
        if (acceptedCookies) {
            map[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] =
                FirebaseAnalytics.ConsentStatus.GRANTED
            map[FirebaseAnalytics.ConsentType.AD_STORAGE] = FirebaseAnalytics.ConsentStatus.GRANTED
            map[FirebaseAnalytics.ConsentType.AD_USER_DATA] =
                FirebaseAnalytics.ConsentStatus.GRANTED
            map[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION] =
                FirebaseAnalytics.ConsentStatus.GRANTED
        } else {
            map[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] =
                FirebaseAnalytics.ConsentStatus.DENIED
            map[FirebaseAnalytics.ConsentType.AD_STORAGE] = FirebaseAnalytics.ConsentStatus.DENIED
            map[FirebaseAnalytics.ConsentType.AD_USER_DATA] = FirebaseAnalytics.ConsentStatus.DENIED
            map[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION] =
                FirebaseAnalytics.ConsentStatus.DENIED
        }
        analytics.setConsent(map)
    }

    /**
     * One switch turns analytics collection, messaging auto-init and crash collection on or off
     * together.
     */
    override fun setShouldTrack(shouldTrackInfo: Boolean) {
        analytics.setAnalyticsCollectionEnabled(shouldTrackInfo)
        messaging.isAutoInitEnabled = shouldTrackInfo
        crashlytics.setCrashlyticsCollectionEnabled(shouldTrackInfo)
    }

    override fun setUserId(userId: String) {
        AppLogger.tag(logTag).d("Firebase Analytics user id:$userId")
        analytics.setUserId(userId)
    }

    override fun updateTrackingInformation() {
        // Does nothing when the repository has no current user.
        DIFactory.get<UserRepository>().user?.let { setUserId(it.id.toString()) }
    }
}
