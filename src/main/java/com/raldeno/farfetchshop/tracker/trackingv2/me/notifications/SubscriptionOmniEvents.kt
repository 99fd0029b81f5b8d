/*
 * Reports email newsletter subscribe and unsubscribe events to omnitracking. Each dispatch method
 * packs the caller tag, a fixed "Newsletter" bundle and the comma-joined topics into an OmniEvent
 * attribute map. buildOmniTracking then turns that event into an OmniTracking payload:
 * createParametersBuilder seeds country, user agent, a fresh UUID and a UTC timestamp,
 * addEventParameters reads the attributes back by the same three keys, and the signed-in user and
 * auth session supply the customer, client and tenant ids. The payload is built on the calling
 * thread, and only OmniTrackingRx.track runs on the io scheduler, with any error dropped.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.me.notifications

import android.text.TextUtils
import com.raldeno.auth.Authentication
import com.raldeno.auth.FFAuthentication
import com.raldeno.auth.session.Session
import com.raldeno.core.utils.DateUtils
import com.raldeno.farfetchshop.RaldenoShopApp
import com.raldeno.farfetchshop.managers.LocalizationManager
import com.raldeno.farfetchshop.models.tracking.OmniEvent
import com.raldeno.farfetchshop.repository.user.UserRepository
import com.raldeno.farfetchshop.rx.OmniTrackingRx
import com.raldeno.farfetchshop.tracker.trackingv2.BaseOmniEvents
import com.raldeno.marketingapi.models.recommendations.subscriptions.OmniTracking
import com.raldeno.marketingapi.models.recommendations.subscriptions.OmniTrackingParameters
import com.raldeno.sdk.models.login.user.User
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.UUID
import kotlin.jvm.JvmStatic

object SubscriptionOmniEvents : BaseOmniEvents() {

    /**
     * Attribute keys written by both dispatch methods and read back in addEventParameters; if a
     * key changes on one side only, that lookup returns null.
     */
    private val SUBSCRIPTION_SOURCE_CALLER_TAG = "subscriptionSourceCallerTag"

    private val SUBSCRIPTION_TOPIC_BUNDLE = "subscriptionTopicBundle"

    private val SUBSCRIPTION_TOPIC = "subscriptionTopic"

    @JvmStatic
    fun dispatchEmailSubscription(androidId: String, callerId: String, subscribedTopics: List<String>) {
        val attributes = HashMap<String, String>()
        attributes[SUBSCRIPTION_SOURCE_CALLER_TAG] = callerId
        attributes[SUBSCRIPTION_TOPIC_BUNDLE] = "Newsletter"
        // Topics are joined without spaces, so ["a", "b"] is sent as "a,b" and an empty list as an
        // empty string.
        attributes[SUBSCRIPTION_TOPIC] = subscribedTopics.joinToString(",")

        val omniTracking = buildOmniTracking(androidId, OmniEvent("EmailNewsletter", "SubscribedTopic", attributes))
        // Fire and forget: the returned Disposable is not kept, onErrorComplete swallows any
        // tracking failure, and the caller never waits for the upload.
        Completable.fromCallable { OmniTrackingRx.track(omniTracking) }
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    @JvmStatic
    fun dispatchEmailUnsubscribed(androidId: String, callerId: String, unsubscribedTopics: List<String>) {
        val attributes = HashMap<String, String>()
        attributes[SUBSCRIPTION_SOURCE_CALLER_TAG] = callerId
        attributes[SUBSCRIPTION_TOPIC_BUNDLE] = "Newsletter"
        attributes[SUBSCRIPTION_TOPIC] = unsubscribedTopics.joinToString(",")

        // Same payload as dispatchEmailSubscription except for the second OmniEvent argument,
        // "UnsubscribedTopic".
        val omniTracking = buildOmniTracking(androidId, OmniEvent("EmailNewsletter", "UnsubscribedTopic", attributes))
        Completable.fromCallable { OmniTrackingRx.track(omniTracking) }
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    @Deprecated("Use omnitracking SDK")
    private fun buildOmniTracking(correlationId: String, event: OmniEvent): OmniTracking {
        val parametersBuilder = createParametersBuilder()
        addEventParameters(parametersBuilder, event)
        val clientAndTenantIds = getClientAndTenantIds()
        val user: User? = UserRepository.getInstance().user
        // Null when nobody is signed in, which leaves the customer id unset.
        val customerId = user?.let { it.id.toString() }
        return OmniTracking.Builder()
            .setEvent(event.eventName)
            .setCorrelationId(correlationId)
            .setCustomerId(customerId)
            .setClientId(clientAndTenantIds[0])
            .setTenantId(clientAndTenantIds[1])
            .setParameters(parametersBuilder.create())
            .create()
    }

    @Deprecated("Use omnitracking SDK")
    private fun addEventParameters(builder: OmniTrackingParameters.Builder, event: OmniEvent) {
        val attributes = event.attributes
        val user: User? = UserRepository.getInstance().user
        val email = user?.email?.toString()
        // Only "EmailNewsletter", the id both dispatch methods use, adds subscription fields; any
        // other event keeps just the common parameters.
        when (event.eventId) {
            "EmailNewsletter" -> {
                // A missing caller tag becomes "", which getSubscriptionSource maps to an empty
                // source; email is null for signed-out users.
                builder.setSubscriptionSource(getSubscriptionSource(attributes[SUBSCRIPTION_SOURCE_CALLER_TAG] ?: ""))
                    .setSubscriptionTopicBundle(attributes[SUBSCRIPTION_TOPIC_BUNDLE])
                    .setSubscriptionTopic(attributes[SUBSCRIPTION_TOPIC])
                    .setSubscriptionAddress(email)
            }
        }
    }

    @Deprecated("Use omnitracking SDK")
    private fun createParametersBuilder(): OmniTrackingParameters.Builder {
        val countryCode = LocalizationManager.getInstance().countryCode
        val userAgent = RaldenoShopApp.application.getFFAndroidUserAgentString()
        // A new UUID and timestamp are made on every call, so each event carries its own.
        val uuid = UUID.randomUUID().toString()
        val timestamp = DateUtils.formatDateToString("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", DateUtils.getUTCNow())
        return OmniTrackingParameters.Builder(countryCode, userAgent, uuid, timestamp)
    }

    // Maps the calling screen to the subscription source reported to omnitracking
    @Deprecated("Use omnitracking SDK")
    private fun getSubscriptionSource(callerTag: String): String {
        // An empty tag and any tag other than the two below fall through to ""; for example
        // "CreateAccountFragment" gives "register".
        if (!TextUtils.isEmpty(callerTag)) {
            when (callerTag) {
                "MeNotificationsFragment" -> return "myaccount"
                "CreateAccountFragment" -> return "register"
            }
        }
        return ""
    }

    // Index 0 holds the client id, index 1 the tenant id
    private fun getClientAndTenantIds(): IntArray {
        val authentication: Authentication? = FFAuthentication.getInstance()
        val session: Session? = authentication?.session
        // Both slots start at 0 and stay 0 when there is no session or the matching session value
        // is empty.
        val ids = IntArray(2)
        if (session != null) {
            if (!TextUtils.isEmpty(session.clientUID)) {
                ids[0] = Integer.valueOf(session.clientUID)
            }
            if (!TextUtils.isEmpty(session.tenantId)) {
                ids[1] = Integer.valueOf(session.tenantId)
            }
        }
        return ids
    }
}
