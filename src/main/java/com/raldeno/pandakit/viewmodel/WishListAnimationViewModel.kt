/*
 * Listens for wish list item state changes on EventBus for as long as the view model lives. It
 * republishes each change's isInWishList value as a one-shot Event on animationTrigger for the UI
 * to animate.
 */
package com.raldeno.pandakit.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appservice.wishlist.WishListEvent
import com.raldeno.appservice.wishlist.WishListItemState

class WishListAnimationViewModel : ViewModel(), WishListEvent {
    private val animationTriggerData = MutableLiveData<Event<Boolean>>()
    val animationTrigger: LiveData<Event<Boolean>> = animationTriggerData

    init {
        // Registered for the lifetime of the view model. The matching unregister is in onCleared.
        EventBus.register(WishListEvent::class, this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.unregister(WishListEvent::class, this)
    }

    override fun onItemStateDidChange(state: WishListItemState) {
        // postValue can be called from any thread. Changes that arrive before the main thread
        // dispatches may merge into the last value.
        animationTriggerData.postValue(Event(state.isInWishList))
    }
}
