package com.raldeno.farfetchshop.onboarding.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.subscription.SubscribeAction
import com.raldeno.appservice.subscription.SubscriptionRepository
import com.raldeno.pandakit.repos.subscribeMacroTopics
import kotlinx.coroutines.launch

/** The onboarding notification prompt: once the user allows push, subscribes the marketing topics. */
class NotificationViewModel(private val subscriptionRepository: SubscriptionRepository) : ViewModel() {
    /** True once the topics are subscribed, false when that failed. */
    val subscribed = MutableLiveData<Event<Boolean>>()

    fun subscribePushTopics() {
        viewModelScope.launch {
            val result = runCatching { subscriptionRepository.subscribeMacroTopics(SubscribeAction.PUSH) }
            result.exceptionOrNull()?.let { Logger.error("Failed to subscribe push topics", it) }
            subscribed.postValue(Event(result.isSuccess))
        }
    }
}
