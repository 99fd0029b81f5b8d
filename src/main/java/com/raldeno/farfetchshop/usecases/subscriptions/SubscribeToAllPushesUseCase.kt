/*
 * Works out whether the app can subscribe to every push topic right now and, if so, subscribes to
 * three topics; otherwise it may open notification settings and emits false. The checks run in
 * order: the permission dialog result, channel creation, the overall enabled check, then which of
 * the listed channels still need system preferences, so only the all-clear path reaches the
 * subscription call.
 */
package com.raldeno.farfetchshop.usecases.subscriptions

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.domain.usecase.subscriptions.SubscribeToTopicsUseCase
import com.raldeno.farfetchshop.utils.DeviceUtils
import io.reactivex.rxjava3.core.Single

/**
 * This use case is responsible to subscribe in all the push notification topics, taking in account
 * if the user has or not opted in push notifications.
 */
class SubscribeToAllPushesUseCase(
    private val subscribeToTopics: SubscribeToTopicsUseCase = SubscribeToTopicsUseCase(),
) {

    /**
     * The Single emits false on every branch except the one that delegates to subscribeToTopics,
     * whose Single is returned as is.
     */
    operator fun invoke(
        activity: Activity,
        requestPermissionLauncher: ActivityResultLauncher<String>?,
        context: Context,
    ): Single<Boolean> {

        val nonSpecialChannels = listOf(
            "ORDER_UPDATES_CHANNEL_ID",
            "STOCK_UPDATES_CHANNEL_ID",
            "RALDENO_ID",
        )

        // A true result from the dialog helper ends the flow at once with false.
        if (!DeviceUtils.launchPermissionDialog(activity, requestPermissionLauncher)) {
            DeviceUtils.createNotificationChannelsAndShouldWait()
            return if (!DeviceUtils.isNotificationChannelEnabled(context, null)) {
                DeviceUtils.openRaldenoNotificationsSettings()
                Single.just(false)
            } else {
                val channelsToActivate = DeviceUtils.channelsThatNeedToOpenSystemPreferences(
                    nonSpecialChannels,
                )
                // Only an empty list of pending channels leads to the subscription.
                if (channelsToActivate.isEmpty()) {
                    subscribeToTopics(
                        listOf(
                            SubscriptionsTopics.ORDER_UPDATES,
                            SubscriptionsTopics.STOCK_UPDATES_PUSH,
                            SubscriptionsTopics.PROMO_AND_NEWS,
                        ),
                        "com.raldeno.farfetchshop",
                    )
                } else if (channelsToActivate.size == 1) {
                    // A single pending channel goes to its own preference screen, while two or
                    // more fall through to the general notification settings.
                    DeviceUtils.needsToOpenSystemPreferences(channelsToActivate[0], true)
                    Single.just(false)
                } else {
                    DeviceUtils.openRaldenoNotificationsSettings()
                    Single.just(false)
                }
            }
        } else {
            return Single.just(false)
        }
    }
}
