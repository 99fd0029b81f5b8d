/*
 * Holds the visibility, refresh and reload signals for a content list screen. It listens for
 * account changes on the EventBus from construction until onCleared. Login and logout push Unit
 * into reloadFlow, while triggerReload puts it back to null.
 */
package com.raldeno.discoveryslice.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appservice.user.AccountEvent
import com.raldeno.appservice.user.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class BaseContentListViewModel : ViewModel(), AccountEvent {
    /**
     * Written with postValue, so it can be set from any thread; several posts before the main
     * thread runs deliver only the last value.
     */
    internal val visibleLiveData = MutableLiveData(false)
    val visibleLiveDataReadOnly: LiveData<Boolean>
        get() = visibleLiveData

    internal val refreshEventLiveData = MutableLiveData(Event(false))

    val refreshEventLiveDataReadOnly: LiveData<Event<Boolean>>
        get() = refreshEventLiveData

    /**
     * A MutableStateFlow drops a value equal to its current one, so a second login or logout emits
     * nothing until triggerReload has reset this flow to null.
     */
    private val _reloadFlow = MutableStateFlow<Unit?>(null)
    val reloadFlow: Flow<Unit?> = _reloadFlow

    init {
        EventBus.register(AccountEvent::class, this)
    }

    override fun onCleared() {
        EventBus.unregister(AccountEvent::class, this)
    }

    fun postRefreshEvent(refresh: Boolean) {
        refreshEventLiveData.postValue(Event(refresh))
    }

    fun setVisible(shouldShow: Boolean) {
        visibleLiveData.postValue(shouldShow)
    }

    // Resets the reload signal back to its initial empty value
    fun triggerReload() {
        _reloadFlow.value = null
    }

    override fun onUserDidLogin(user: User) {
        super<AccountEvent>.onUserDidLogin(user)
        _reloadFlow.value = Unit
    }

    override fun onUserDidLogout() {
        super<AccountEvent>.onUserDidLogout()
        _reloadFlow.value = Unit
    }
}
