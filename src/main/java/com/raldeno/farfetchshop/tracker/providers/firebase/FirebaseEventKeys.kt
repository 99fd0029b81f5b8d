/*
 * Holds the event names the Firebase provider will send. The constants are custom event keys. The
 * two private lists, one of seven standard Firebase Analytics shopping-funnel events and one of
 * the five custom keys, are read through the getters by FirebaseProvider.isTrackableEvent before
 * any event is logged.
 */
package com.raldeno.farfetchshop.tracker.providers.firebase

import com.google.firebase.analytics.FirebaseAnalytics

@Suppress("ConstPropertyName")
object FirebaseEventKeys {

    const val FRAGMENT_VIEW = "fragment_view"
    const val IGNORED_EXCEPTION = "ignored_exception"
    const val INIT_COMPLETE = "init_complete"
    const val DEEPLINK_ERROR = "deeplink_error"
    const val ERROR_MODULE = "core_media_error_modules"

    private val defaultEvents = listOf(
        FirebaseAnalytics.Event.VIEW_ITEM_LIST,
        FirebaseAnalytics.Event.VIEW_ITEM,
        FirebaseAnalytics.Event.ADD_TO_WISHLIST,
        FirebaseAnalytics.Event.ADD_TO_CART,
        FirebaseAnalytics.Event.BEGIN_CHECKOUT,
        FirebaseAnalytics.Event.ADD_PAYMENT_INFO,
        FirebaseAnalytics.Event.PURCHASE,
    )

    /**
     * An event name outside both lists is dropped by the provider unless it is one of the three
     * raw checkout names.
     */
    private val customEvents = listOf(
        ERROR_MODULE,
        DEEPLINK_ERROR,
        IGNORED_EXCEPTION,
        INIT_COMPLETE,
        FRAGMENT_VIEW,
    )

    fun getFirebaseCustomEvents(): List<String> {
        return customEvents
    }

    fun getFirebaseDefaultEvents(): List<String> {
        return defaultEvents
    }
}
