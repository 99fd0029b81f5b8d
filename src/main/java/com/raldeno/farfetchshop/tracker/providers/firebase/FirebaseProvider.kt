/*
 * Sends app events to Firebase Analytics and caught exceptions to Crashlytics, and switches
 * consent and collection for Analytics, Messaging auto-init and Crashlytics. Events go out through
 * printAndSendEvent, which drops names rejected by isTrackableEvent, turns the attribute map into
 * a Bundle by value type, logs it, then prints the attributes through the base class.
 * eventFromCheckout first maps three checkout event names with string attributes onto standard
 * Firebase ecommerce events. recordException turns a throwable into an ignored_exception event.
 * The base-class hooks here do nothing, so the provider acts only through its own methods.
 */
package com.raldeno.farfetchshop.tracker.providers.firebase

import android.app.Activity
import android.os.Bundle
import com.raldeno.checkout.tracking.CheckoutProductTrackData
import com.raldeno.common.logging.AppLogger
import com.raldeno.farfetchshop.RaldenoShopApp
import com.raldeno.farfetchshop.tracker.providers.FFTrackingProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.PrintWriter
import java.io.StringWriter
import java.util.EnumMap

class FirebaseProvider : FFTrackingProvider(null) {
    /**
     * Reads RaldenoShopApp.context at construction, so that context has to be available before
     * this provider is created.
     */
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(RaldenoShopApp.context)
    private val messaging: FirebaseMessaging = FirebaseMessaging.getInstance()
    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    /**
     * Returns true without sending anything; events reach Firebase only through this class's own
     * public methods.
     */
    override fun printAndSendData(
        eventName: String,
        attributes: Map<String, String>,
        customerValueIncrease: Double,
        screenTag: String?
    ): Boolean {
        return true
    }

    override fun getProviderName(): String = TAG

    override fun onActivityResume(activity: Activity?) = Unit

    override fun onActivityPause(activity: Activity?) = Unit

    override fun onFragmentResume(screenName: String?) = Unit

    override fun getEventNameForProvider(
        eventName: String?,
        attributes: Map<String, String>?
    ): String? = null

    /**
     * Records the throwable in Crashlytics as a non-fatal and also logs it as an ignored_exception
     * Analytics event.
     */
    fun recordException(throwable: Throwable) {
        crashlytics.recordException(throwable)
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        // First line of the trace and the remainder
        val stackTrace = writer.toString().split("\n", limit = 2)
        // The message keeps only the text after the first "com.raldeno.", or the whole remainder
        // when that text never appears.
        val event = mutableMapOf<String, Any?>(
            FirebaseEventParams.ERROR_TITLE to stackTrace.firstOrNull()?.take(99),
            FirebaseEventParams.ERROR_MESSAGE to stackTrace.lastOrNull()?.substringAfter("com.raldeno.")?.take(99),
        )
        printAndSendEvent(FirebaseEventKeys.IGNORED_EXCEPTION, event)
    }

    /**
     * All four consent types are granted or denied together; there is no partial consent.
     */
    fun setAnalytics(acceptedCookies: Boolean) {
        analytics.setConsent(
            EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>(
                FirebaseAnalytics.ConsentType::class.java).apply {
                if (acceptedCookies) {
                    put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED)
                    put(FirebaseAnalytics.ConsentType.AD_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED)
                    put(FirebaseAnalytics.ConsentType.AD_USER_DATA, FirebaseAnalytics.ConsentStatus.GRANTED)
                    put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, FirebaseAnalytics.ConsentStatus.GRANTED)
                } else {
                    put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.DENIED)
                    put(FirebaseAnalytics.ConsentType.AD_STORAGE, FirebaseAnalytics.ConsentStatus.DENIED)
                    put(FirebaseAnalytics.ConsentType.AD_USER_DATA, FirebaseAnalytics.ConsentStatus.DENIED)
                    put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, FirebaseAnalytics.ConsentStatus.DENIED)
                }
            }
        )
    }

    /**
     * One switch covers Analytics collection, Messaging auto-init and Crashlytics collection at
     * once.
     */
    fun setShouldTrack(shouldTrackInfo: Boolean) {
        analytics.setAnalyticsCollectionEnabled(shouldTrackInfo)
        messaging.isAutoInitEnabled = shouldTrackInfo
        crashlytics.setCrashlyticsCollectionEnabled(shouldTrackInfo)
    }

    fun setUserId(userId: String) {
        AppLogger.tag(TAG).d("Firebase Analytics user id:$userId")
        analytics.setUserId(userId)
    }

    /**
     * Returns nothing, so callers cannot tell whether isTrackableEvent dropped the event.
     */
    fun trackEvent(
        eventName: String,
        attributes: Map<String, Any?>
    ) {
        printAndSendEvent(eventName, attributes)
    }

    /**
     * Returns false for names isTrackableEvent rejects and for trackable names that are not one of
     * the three checkout names, such as a standard "purchase". It returns the result of
     * printAndSendEvent on the converted event.
     */
    fun eventFromCheckout(
        eventName: String,
        attributes: Map<String, String?>,
        customerValueIncrease: Double,
        screenTag: String?
    ): Boolean {
        return if (isTrackableEvent(eventName)) {
            val eventData = mutableMapOf<String, Any?>()
            val event = when (eventName) {
                "Start Checkout" -> {
                    // The attributes are parallel comma-separated lists. productID "A,B",
                    // quantityByProduct "1, 2" and priceByProduct "10.0, 5.5" give items (A, 1,
                    // 10.0) and (B, 2, 5.5). Spaces are stripped from quantities and prices but
                    // not from ids.
                    val productIds = attributes["productID"]?.split(",")
                    val quantity = attributes["quantityByProduct"]?.replace(" ", "")
                        ?.split(",")?.map { it.toInt() }
                    val price = attributes["priceByProduct"]?.replace(" ", "")
                        ?.split(",")?.map { it.toDouble() }
                    val currency = attributes["currencyCode"]
                    val list = mutableListOf<FirebaseItemValue>()
                    // Items are built only when all three lists have the same size. On a mismatch,
                    // or when all three attributes are missing, the event still goes out with an
                    // empty items list.
                    if (productIds?.size == price?.size && productIds?.size == quantity?.size) {
                        productIds?.forEachIndexed { i, id ->
                            list.add(
                                FirebaseItemValue(
                                    id,
                                    quantity?.get(i),
                                    price?.get(i),
                                    currency
                                )
                            )
                        }
                    }
                    eventData[FirebaseAnalytics.Param.ITEMS] = list
                    eventData[FirebaseAnalytics.Param.CURRENCY] = currency
                    // The value is fixed at 0.0 rather than summed from the item prices.
                    eventData[FirebaseAnalytics.Param.VALUE] = 0.0
                    FirebaseAnalytics.Event.BEGIN_CHECKOUT
                }
                "Payment Method" -> {
                    // paymentMethod is required here, because a missing value makes the String
                    // cast throw.
                    eventData[FirebaseAnalytics.Param.PAYMENT_TYPE] = attributes["paymentMethod"] as String
                    eventData[FirebaseAnalytics.Param.VALUE] = 0.0
                    FirebaseAnalytics.Event.ADD_PAYMENT_INFO
                }
                "Order Confirmation" -> {
                    // currencyCode and orderId are required, as in the payment case. A missing or
                    // unparseable total or shipping becomes null, and printAndSendEvent leaves
                    // null values out of the bundle.
                    eventData[FirebaseAnalytics.Param.CURRENCY] = attributes["currencyCode"] as String
                    eventData[FirebaseAnalytics.Param.TRANSACTION_ID] = attributes["orderId"] as String
                    eventData[FirebaseAnalytics.Param.VALUE] = attributes["orderTotal"]?.toDoubleOrNull()
                    eventData[FirebaseAnalytics.Param.SHIPPING] = attributes["shippingTotalValue"]?.toDoubleOrNull()
                    // The product attribute must be a JSON array of CheckoutProductTrackData. Any
                    // failure, including a missing attribute, leaves ITEMS unset, and the purchase
                    // is still sent.
                    try {
                        val productList = mutableListOf<FirebaseItemValue>()
                        val checkoutItems: List<CheckoutProductTrackData> = Gson().fromJson(
                            attributes["product"] as String,
                            object : TypeToken<List<CheckoutProductTrackData>>() {}.type
                        )
                        checkoutItems.forEach {
                            productList.add(
                                FirebaseItemValue(
                                    it.id.toString(),
                                    it.quantity,
                                    it.price,
                                    attributes["currencyCode"]
                                )
                            )
                        }
                        eventData[FirebaseAnalytics.Param.ITEMS] = productList
                    } catch (e: Exception) {
                        // no products
                    }
                    FirebaseAnalytics.Event.PURCHASE
                }
                else -> {
                    return false
                }
            }
            // The Firebase event name, not the checkout name, is passed on and checked again by
            // isTrackableEvent.
            printAndSendEvent(event, eventData)
            true
        } else {
            false
        }
    }

    /**
     * Returns false without logging when isTrackableEvent rejects the name. Otherwise it builds
     * the bundle, logs it and returns true.
     */
    fun printAndSendEvent(
        eventName: String,
        attributes: Map<String, Any?>
    ): Boolean {
        return if (isTrackableEvent(eventName)) {
            Bundle().apply {
                // Values of any other type, including null, Long, Float and Boolean, are left out
                // of the bundle but still appear in the printed map.
                attributes.entries.forEach { (key, value) ->
                    when (value) {
                        is Double -> {
                            putDouble(key, value)
                        }
                        is String -> {
                            putString(key, value)
                        }
                        is Int -> {
                            putInt(key, value)
                        }
                        is FirebaseItemValue -> {
                            // The item is nested as a bundle under its own key. Its text goes
                            // under product_info, so a second item attribute overwrites the first
                            // one's text.
                            putBundle(key, value.generateBundle())
                            putString(FirebaseEventParams.PRODUCT_INFO, value.toString())
                        }
                        is List<*> -> {
                            (value as List<FirebaseItemValue>).let { productsList ->
                                putParcelableArrayList(
                                    key,
                                    ArrayList<Bundle>()
                                        .apply { productsList.map { add(it.generateBundle()) } })
                                // Every List value is read as FirebaseItemValue items. Two items
                                // give "ProductID = A, Quantity = 1, Price = 10.0, Currency =
                                // EUR|ProductID = B, ...".
                                putString(
                                    FirebaseEventParams.PRODUCTS_INFO,
                                    productsList.joinToString("|"))
                            }
                        }
                    }
                }
            }.let {
                // Analytics gets the event before the base-class print, which receives every value
                // as text, so nulls appear as "null".
                analytics.logEvent(eventName, it)
                super.printAttributesMap(eventName, attributes.mapValues { it.value.toString() })
                true
            }
        } else {
            false
        }
    }

    companion object {
        /**
         * Accepts the seven standard funnel events, the five custom keys and the three raw
         * checkout names. The checkout names pass so that eventFromCheckout can convert them, but
         * printAndSendEvent called directly with one of them logs it under that name unchanged.
         */
        fun isTrackableEvent(eventName: String) =
            FirebaseEventKeys.getFirebaseDefaultEvents().contains(eventName)
                    || FirebaseEventKeys.getFirebaseCustomEvents().contains(eventName)
                    || eventName in listOf(
                "Start Checkout",
                "Payment Method",
                "Order Confirmation"
            )
    }
}
