/*
 * Builds the notification-settings screen's data by combining the user's server-side subscriptions
 * with the device's notification-channel state, and forwards subscribe and unsubscribe requests
 * while recording tracking events. loadSubscriptions walks the fixed topic-to-channel map, so the
 * screen always gets one entry per mapped topic in map order. The add and remove methods turn
 * single results into Observables and report tracking only after a successful result.
 * Authentication state comes from FFAuthentication, and push enablement is passed to
 * MoEngageManager.
 */
package com.raldeno.farfetchshop.features.me

import android.content.Context
import com.raldeno.auth.FFAuthentication
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.model.subscriptions.SubscriptionsPlatforms
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.data.subscriptions.NotificationInformation
import com.raldeno.domain.usecase.language.GetMultilanguageExternalLinksUseCase
import com.raldeno.domain.usecase.subscriptions.SubscriptionsUseCase
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.tracker.omnitracking.me.notifications.MeNotificationsTrackingDispatcher
import com.raldeno.farfetchshop.utils.DeviceUtils
import com.raldeno.push.managers.MoEngageManager
import io.reactivex.rxjava3.core.Observable

/**
 * Defaults are resolved from DIFactory: if the instance is missing or of the wrong type, the safe
 * cast yields null and the trailing !! throws during construction.
 */
class MeNotificationsPresenter(
    private val userRepository: UserRepository =
        (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
            .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val subscriptionsUseCase: SubscriptionsUseCase = SubscriptionsUseCase(),
    private val getMultiLanguageExternalLinksUseCase: GetMultilanguageExternalLinksUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetMultilanguageExternalLinksUseCase::class.java) as? GetMultilanguageExternalLinksUseCase)
            .also { DIFactory.checkInstance(it, GetMultilanguageExternalLinksUseCase::class.java) }!!,
    private val moEngageManager: MoEngageManager =
        (DIFactory.factoryStrategy.getInstanceOf(MoEngageManager::class.java) as? MoEngageManager)
            .also { DIFactory.checkInstance(it, MoEngageManager::class.java) }!!
) : BaseDataSource<FFBaseCallback, MeNotificationsTrackingDispatcher>() {
    override fun provideTracking() = MeNotificationsTrackingDispatcher()

    /**
     * Load all the remote notifications previously configured by the user
     *
     * @return The list of notifications
     */
    fun loadSubscriptions(context: Context): Observable<List<NotificationInformation>> =
        subscriptionsUseCase.getSubscriptions(userRepository.requireUser())
            .map { subscriptions ->
                tracking?.clearCommunicationPreferences()
                // Iterating the map rather than the server list means topics the server returns
                // that are not in the map are dropped, and unsubscribed topics still appear with
                // enabled false.
                channelIdsByTopic
                    .map { (value, systemNotification) ->
                        val enabled = value in subscriptions.map { it.topic } &&
                            systemNotification?.let {
                                // A topic is enabled only if subscribed and, when it has a channel
                                // id, that channel is enabled on the device; a null channel id
                                // counts as enabled. Example: STOCK_UPDATES_PUSH subscribed but
                                // its channel turned off gives false, while NEWSLETTER subscribed
                                // (null channel) gives true.
                                DeviceUtils.isNotificationChannelEnabled(
                                    context,
                                    systemNotification
                                )
                            } ?: true
                        // Signed-out users have only push-platform topics tracked.
                        if (isUserLoggedIn() || value.platform == SubscriptionsPlatforms.PUSH) {
                            tracking?.trackSubscription(value, enabled)
                        }
                        // The reported state is the combined value, so a disabled device channel
                        // shows the topic as off even when the server still has the subscription.
                        NotificationInformation(topic = value, enabled = enabled)
                    }
            }.toObservable()

    /**
     * Add a subscription for the target [SubscriptionsTopics]
     *
     * @param topic represents the type of [SubscriptionsTopics]
     * @return a [Boolean] indicating if the request was successful or not
     */
    fun addSubscription(topic: SubscriptionsTopics): Observable<Boolean> =
        subscriptionsUseCase.addSubscription(
            topic,
            "com.raldeno.farfetchshop",
            null
        ).doOnSuccess { success ->
            if (success) {
                tracking?.updateTopicStatusChange(topic, true)
                // Matching is by typeId, so any topic sharing the newsletter's typeId also
                // triggers the email event.
                if (topic.typeId == SubscriptionsTopics.NEWSLETTER.typeId) {
                    tracking?.trackEmailSubscription()
                }
            }
        }.toObservable()

    /**
     * Removes a subscription for the target [SubscriptionsTopics]
     *
     * @param topic represents the type of [SubscriptionsTopics]
     * @return a [Boolean] indicating if the request was successful or not
     */
    fun removeSubscription(topic: SubscriptionsTopics): Observable<Boolean> =
        subscriptionsUseCase.removeSubscriptions(topic).doOnSuccess { success ->
            if (success) {
                tracking?.updateTopicStatusChange(topic, false)
                // Same typeId rule as when adding, here for the unsubscribe event.
                if (topic.typeId == SubscriptionsTopics.NEWSLETTER.typeId) {
                    tracking?.trackEmailUnsubscribed()
                }
            }
        }.toObservable()

    /**
     * Track Orders Subscription state
     */
    fun trackOrdersSubscriptionStateChanged(isEnabled: Boolean) {
        tracking?.trackOrdersSubscriptionStateChanged(uniqueViewId, isEnabled)
    }

    // Delegates to the use case's invoke operator, which maps the section path to its external
    // link.
    fun getUrlForSection(sectionUrl: String): String =
        getMultiLanguageExternalLinksUseCase(sectionUrl)

    // getInstance may return null; comparing with true makes that case count as signed out.
    fun isUserLoggedIn(): Boolean =
        FFAuthentication.getInstance()?.isSignIn() == true

    fun moEngagePushEnabled(accepted: Boolean) {
        // Only forwards the user's choice; nothing here reads it back or checks the outcome.
        moEngageManager.setPushEnabled(accepted)
    }

    /**
     * Gets the NotificationSystem id related with the current type of [SubscriptionsTopics]
     */
    fun getNotificationSystemId(topic: SubscriptionsTopics): String? =
        channelIdsByTopic[topic]

    /**
     * Stores the NotificationSystem ids related with each current type of [SubscriptionsTopics]
     */
    private val channelIdsByTopic = mutableMapOf(
        SubscriptionsTopics.ORDER_UPDATES to "ORDER_UPDATES_CHANNEL_ID",
        SubscriptionsTopics.PROMO_AND_NEWS to "RALDENO_ID",
        SubscriptionsTopics.STOCK_UPDATES_PUSH to "STOCK_UPDATES_CHANNEL_ID",
        SubscriptionsTopics.NEWSLETTER to null,
        SubscriptionsTopics.STOCK_UPDATES_EMAIL to null
    )
}
