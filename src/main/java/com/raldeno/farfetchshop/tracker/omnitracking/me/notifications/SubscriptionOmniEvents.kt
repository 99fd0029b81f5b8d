/*
 * Builds and sends the notifications analytics events through the inherited dispatch. The page
 * view carries the stored preferences as a JSON array string: entries are filtered by sign-in
 * state, topic ids are turned into tracking labels, and each flag becomes opt-in or opt-out. A
 * separate action event reports a newsletter email toggle.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.notifications

import com.raldeno.auth.FFAuthentication
import com.raldeno.data.model.subscriptions.SubscriptionsPlatforms
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.omnitracking.events.notifications.NotificationsPageView
import com.raldeno.tracking.omnitracking.events.notifications.ToggleNewsletterEmailAction
import com.google.gson.JsonArray
import com.google.gson.JsonObject

object SubscriptionOmniEvents : BaseOmniEvents() {
    private const val NEWSLETTER_TRACKING_ID = "newsletter"
    private const val OPT_IN = "opt-in"
    private const val OPT_OUT = "opt-out"
    private const val ORDER_UPDATES_TRACKING_ID = "order updates"
    private const val PROMO_AND_NEWS_TRACKING_ID = "promotions & new in"
    private const val PROPERTY_CHANNEL = "channel"
    private const val PROPERTY_STATUS = "status"
    private const val PROPERTY_TOPIC = "topic"
    private const val STOCK_UPDATES_PUSH_TRACKING_ID = "stock alerts"

    /**
     * Example: a signed-in user with one enabled entry whose topic is NEWSLETTER.typeId gives a
     * single object with that entry's channel, topic "newsletter" and status "opt-in". An empty or
     * fully filtered list gives "[]".
     */
    private fun generateCommunicationPreferences(model: NotificationsTrackingModel): String {
        val subscriptionsArray = JsonArray()
        // Signed-out users only report push channel preferences
        val filteredSubscriptions =
            model.communicationPreferences
                .filter { isUserSignedIn() || it.channel == SubscriptionsPlatforms.PUSH.value }

        for (newSubscription in filteredSubscriptions) {
            val subscription =
                JsonObject()
                    .apply {
                        addProperty(PROPERTY_CHANNEL, newSubscription.channel)
                        // A topic with no mapping returns null, so the entry is kept with a JSON
                        // null topic rather than being skipped.
                        addProperty(PROPERTY_TOPIC, newSubscription.topic.toTrackingChannelId())
                        addProperty(
                            PROPERTY_STATUS,
                            when (newSubscription.isEnabled) {
                                true -> OPT_IN
                                else -> OPT_OUT
                            }
                        )
                    }
            subscriptionsArray.add(subscription)
        }

        return subscriptionsArray.toString()
    }

    private fun isUserSignedIn(): Boolean {
        // A missing authentication instance counts as signed out, which limits the list to push
        // entries. The check runs again for every entry as the list is filtered.
        return FFAuthentication.getInstance()?.isSignIn ?: false
    }

    private fun String.toTrackingChannelId(): String? {
        return when (this) {
            SubscriptionsTopics.ORDER_UPDATES.typeId -> ORDER_UPDATES_TRACKING_ID
            // These four stock topics share one label, so only the channel field tells their
            // entries apart.
            SubscriptionsTopics.BACK_IN_STOCK_EMAIL.typeId,
            SubscriptionsTopics.BACK_IN_STOCK_PUSH.typeId,
            SubscriptionsTopics.STOCK_UPDATES_EMAIL.typeId,
            SubscriptionsTopics.STOCK_UPDATES_PUSH.typeId -> STOCK_UPDATES_PUSH_TRACKING_ID
            SubscriptionsTopics.PROMO_AND_NEWS.typeId -> PROMO_AND_NEWS_TRACKING_ID
            SubscriptionsTopics.NEWSLETTER.typeId -> NEWSLETTER_TRACKING_ID
            else -> null
        }
    }

    /**
     * The dispatcher passes true for a subscription and false for an unsubscription.
     */
    fun dispatchEmailSubscription(interactionType: Boolean, uniqueViewId: String) {
        val event = ToggleNewsletterEmailAction(
            uniqueViewId = uniqueViewId,
            interactionType = interactionType
        )
        dispatch(event)
    }

    /**
     * Preferences are serialized at this moment, so the sign-in state at dispatch time decides the
     * filtering. Null previous view id and exit interaction become empty strings.
     */
    fun dispatchEvent(model: NotificationsTrackingModel) {
        val pageView = NotificationsPageView(
            uniqueViewId = model.uniqueViewId,
            parentId = model.parentId,
            previousUniqueViewId = model.previousUniqueViewId.orEmpty(),
            exitInteraction = model.navigateAway.orEmpty(),
            navigatedFrom = model.navigatedFrom,
            communicationPreferences = generateCommunicationPreferences(model)
        )
        dispatch(pageView)
    }
}
