/*
 * Applies the gender picked during onboarding. selectGender saves it in the account repository,
 * posts a setting change event on the event bus and publishes it through genderLiveData. Then, for
 * a signed-in user only, it subscribes the general in-app topic in the view model scope.
 * Subscription failures are logged and are not reported to the screen.
 */
package com.raldeno.farfetchshop.onboarding.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.subscription.SubscriptionRepository
import com.raldeno.pandakit.events.SettingEvent
import com.raldeno.pandakit.repos.subscribeInAppGeneralTopicIfNeeded
import kotlinx.coroutines.launch

/**
 * The onboarding gender choice: stores the shop gender, tells the app, and makes sure a signed-in
 * user gets the general in-app push topic.
 */
class GenderSelectionViewModel(private val subscriptionRepository: SubscriptionRepository) : ViewModel() {
    val genderLiveData = MutableLiveData<Event<GenderType>>()

    fun selectGender(genderType: GenderType) {
        accountRepo.updateGender(genderType)
        EventBus.post(SettingEvent::class) { it.onGenderDidChange(SettingEvent.Source.Setting, genderType) }
        // postValue can be called from any thread; observers receive the event on the main thread.
        genderLiveData.postValue(Event(genderType))
        if (accountRepo.user == null) return
        viewModelScope.launch {
            runCatching { subscriptionRepository.subscribeInAppGeneralTopicIfNeeded() }
                .onFailure { Logger.error("Failed to subscribe the in-app topic", it) }
        }
    }
}
