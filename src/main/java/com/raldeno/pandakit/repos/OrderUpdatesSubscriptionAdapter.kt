package com.raldeno.pandakit.repos

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.appConfig
import com.raldeno.appservice.subscription.SubscribeAction
import com.raldeno.appservice.subscription.SubscriptionRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * The order-updates subscription switch of a page: its row at [itemIndex] is redrawn through
 * [listIndexEvent] after each change, and [subscriptionResult] reports the request.
 */
interface OrderUpdatesSubscriptionAdapter {
    val subscriptionRepo: SubscriptionRepository
    var job: Job?
    val listIndexEvent: MutableLiveData<Event<Int>>
    val subscriptionResult: MutableLiveData<Event<Result<Unit>>>
    val itemIndex: Int
    val scrope: CoroutineScope

    /** Sets the switch of the row without any request. */
    fun updateSubscriptionSwitch(isOn: Boolean)

    /** Subscribes or unsubscribes the push channel, replacing a request still running. */
    fun updateSubscriptionOfOrderUpdates(isOn: Boolean) {
        job?.cancel()
        job = scrope.launch {
            subscriptionResult.value = Event(Result.Loading())
            try {
                if (isOn) {
                    subscriptionRepo.subscribeTopics(SubscribeAction.PUSH, setOf(ORDER_UPDATES_TOPIC))
                } else {
                    subscriptionRepo.fetchSubscriptions(SubscribeAction.PUSH)
                        .filter { it.type == ORDER_UPDATES_TOPIC }
                        .forEach { topic ->
                            topic.deliveryChannels.orEmpty().filter { it.platform == SubscribeAction.PUSH.platform }
                                .forEach { channel -> unsubscribe(topic.id, channel.id) }
                        }
                }
                updateSubscriptionSwitch(isOn)
                subscriptionResult.value = Event(Result.Success(Unit))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                updateSubscriptionSwitch(!isOn)
                subscriptionResult.value = Event(Result.Failure(e.message))
            }
            listIndexEvent.value = Event(itemIndex)
        }
    }

    /** True when order updates reach the user on every channel. */
    suspend fun hasOrderUpdatesTotallySubscribed(scope: CoroutineScope): Boolean =
        SubscribeAction.entries.map { action -> scope.async { isSubscribed(action) } }.awaitAll().all { it }

    /** True when order updates reach the user by push. */
    suspend fun checkOrderUpdatesSubscribed(scope: CoroutineScope): Boolean =
        scope.async { isSubscribed(SubscribeAction.PUSH) }.await()

    /** Back from the system notification settings: subscribes once notifications are allowed. */
    fun onSubscriptionNotificationRequest(requestCode: Int) {
        if (requestCode == NOTIFICATION_SETTINGS_REQUEST &&
            NotificationManagerCompat.from(appConfig.context).areNotificationsEnabled()
        ) {
            updateSubscriptionOfOrderUpdates(true)
        }
    }

    private suspend fun isSubscribed(action: SubscribeAction): Boolean =
        subscriptionRepo.fetchSubscriptions(action).any { it.type == ORDER_UPDATES_TOPIC }

    private suspend fun unsubscribe(topicId: String, channelId: String) {
        subscriptionRepo.getUserSubscription().entries
            .filter { subscription -> subscription.topics.orEmpty().any { it.id == topicId } }
            .forEach { subscriptionRepo.unsubscribe(it.id, topicId, channelId) }
    }

    companion object {
        const val ORDER_UPDATES_TOPIC = "OrderUpdates"
        const val NOTIFICATION_SETTINGS_REQUEST = 1001
    }
}
