/*
 * Relays share-sheet UI signals as one-shot LiveData events. When a share item is clicked, it may
 * first rewrite the item's mini-program message so that it carries the signed-in user's referral
 * token, then re-emits the click. Each post method wraps Unit in an Event and posts it, so it can
 * be called from any thread. onClickSocialShareItem awaits the token lookup inside viewModelScope,
 * so the clickEvent for an item arrives only after that lookup finishes or fails.
 */
package com.raldeno.pandakit.socialshare

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.raldeno.appkit.common.Event
import com.raldeno.appservice.common.accountRepo
import com.raldeno.pandakit.navigations.SocialShareItem
import com.raldeno.pandakit.navigations.ThirdPartySdkItem
import com.raldeno.pandakit.referral.ReferralRepository
import com.raldeno.pandakit.utils.appendReferral
import com.raldeno.socialsdk.model.MiniProgramShare

import kotlinx.coroutines.launch

internal class SocialShareViewModel(
    private val referralRepo: ReferralRepository,
) : ViewModel() {
    private val mutableRefreshEvent = MutableLiveData<Event<Unit>>()
    val refreshEvent: LiveData<Event<Unit>> = mutableRefreshEvent

    private val mutableShareEvent = MutableLiveData<Event<Unit>>()
    val shareEvent: LiveData<Event<Unit>> = mutableShareEvent

    private val mutableTaskEvent = MutableLiveData<Event<Unit>>()
    val taskEvent: LiveData<Event<Unit>> = mutableTaskEvent

    private val mutableGeneratePosterEvent = MutableLiveData<Event<Unit>>()
    /** Asks the product page to draw its share poster. */
    val generatePosterEvent: LiveData<Event<Unit>> = mutableGeneratePosterEvent

    private val mutableSavePosterEvent = MutableLiveData<Event<Unit>>()
    val savePosterEvent: LiveData<Event<Unit>> = mutableSavePosterEvent

    private val mutableDismissPosterEvent = MutableLiveData<Event<Unit>>()
    val dismissPosterEvent: LiveData<Event<Unit>> = mutableDismissPosterEvent

    /**
     * Receives the click after any referral rewrite; otherwise its contents are the same as the
     * event passed to onClickSocialShareItem.
     */
    private val mutableClickEvent = MutableLiveData<Event<SocialShareClickEvent>>()
    val clickEvent: LiveData<Event<SocialShareClickEvent>> = mutableClickEvent

    fun postShareEvent() {
        mutableShareEvent.postValue(Event(Unit))
    }

    fun postRefreshEvent() {
        mutableRefreshEvent.postValue(Event(Unit))
    }

    fun postTaskEvent() {
        mutableTaskEvent.postValue(Event(Unit))
    }

    fun postGeneratePosterEvent() {
        mutableGeneratePosterEvent.postValue(Event(Unit))
    }

    fun postSavePosterEvent() {
        mutableSavePosterEvent.postValue(Event(Unit))
    }

    fun postDismissPosterEvent() {
        mutableDismissPosterEvent.postValue(Event(Unit))
    }

    /**
     * Two quick clicks start two coroutines, and their events are posted in whatever order the
     * token lookups finish.
     */
    fun onClickSocialShareItem(event: SocialShareClickEvent) {
        viewModelScope.launch {
            val newItem = appendRefTokenIfNeeded(event.item)
            val newEvent = event.copy(
                item = newItem,
            )
            mutableClickEvent.postValue(Event(newEvent))
        }
    }

    /**
     * Returns the item unchanged unless all of these hold: a non-blank user uid, a
     * ThirdPartySdkItem that needs a ref token, a MiniProgramShare message, and a non-blank token.
     * The cheap checks run first, so the repository is only called when a token could be used.
     */
    private suspend fun appendRefTokenIfNeeded(item: SocialShareItem): SocialShareItem {
        val userUid = accountRepo.user?.uid

        if (userUid.isNullOrBlank() || item !is ThirdPartySdkItem) {
            return item
        }

        if (!item.needRefToken || item.shareMessage !is MiniProgramShare) {
            return item
        }

        val shareMessage: MiniProgramShare = item.shareMessage

        // A failed lookup becomes null, so the share continues without the referral instead of
        // failing.
        val referralToken: String? = try {
            referralRepo.getRefToken()
        } catch (ex: Exception) {
            null
        }

        if (referralToken.isNullOrBlank()) {
            return item
        }

        // copy keeps the item's other fields; only the message is replaced, built from the token
        // and then given copyBase with the original message.
        return item.copy(
            shareMessage = appendReferral(
                shareMessage = shareMessage,
                referralToken = referralToken
            ).copyBase(shareMessage)
        )
    }
}
