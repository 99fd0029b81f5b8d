/*
 * Exposes the shared liked-state map for discovery content, sends like and unlike changes to the
 * repository, and reports failures as a localized message flow. After construction it watches
 * account changes and resets and then refreshes the repository for each later user id. Before a
 * reaction is sent, a signed-in user with a blank account name who has not been prompted yet is
 * sent to login once.
 */
package com.raldeno.pandakit.discovery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.discovery.Reaction
import com.raldeno.pandakit.R
import com.raldeno.pandakit.analytics.LoginOccasion
import com.raldeno.pandakit.utils.login
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * ViewModel for handling reactions (like/unlike) on discovery contents.
 */
internal class DiscoveryReactionViewModel constructor(
    private val repository: DiscoveryCommonRepository,
) : ViewModel() {

    /**
     * Starts as an empty map so collectors have a value before the repository emits, and keeps
     * upstream collection running for 5000 ms after the last subscriber leaves.
     */
    internal val likedStateFlow: StateFlow<Map<String, LikedState>> = repository.likedStatesFlow()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyMap()
        )

    /**
     * Holds the latest failure text; null means there is nothing to show.
     */
    private val errorMessage = MutableStateFlow<String?>(null)
    val errorMessages: Flow<String?> = errorMessage

    private val hasClickedLikeStore = KeyValueStoreDelegate<Boolean?>(false)
    /**
     * Stored through the delegate with a default of false; null or false means the login prompt
     * for liking may still appear.
     */
    internal var KeyValueStore.hasClickedLike: Boolean? by hasClickedLikeStore

    init {
        viewModelScope.launch {
            // Drop the initial value then listen for login status changed
            accountRepo.userFlow.drop(1).mapNotNull { it?.id }.collectLatest {
                refreshOnUserChanged()
            }
        }
    }

    fun clearErrorMessage() {
        errorMessage.value = null
    }

    private suspend fun refreshOnUserChanged() {
        // Failures are logged and swallowed so the collection started in init keeps running.
        try {
            repository.reset()
            repository.refresh()
        } catch (e: Exception) {
            Logger.error("user changed refresh error for discovery", e)
        }
    }

    /**
     * Access keyed liked state. Use this to update UI liked state.
     * Each consumer of this method should select by its own distinct content code.
     */
    val likedStates: StateFlow<Map<String, LikedState>> get() = likedStateFlow

    fun promptLoginForLike() {
        // login for like
        Navigator.current().login(true, loginOccasion = LoginOccasion.DISCOVERY_LIKE)
        // Setting the flag makes later reactions skip the automatic prompt.
        KeyValueStore.hasClickedLike = true
    }

    fun updateContentReaction(
        code: String,
        coverUrl: String,
        reaction: Reaction,
        position: Int,
        successCallback: () -> Unit,
    ) {
        viewModelScope.launch {
            try {
                val user = accountRepo.currentUser
                // For example, a signed-in user with a blank account name and a flag of null or
                // false gets the prompt, while no current user or a flag of true gets none.
                val shouldShowLoginForLike =
                    user != null && user.accountName().isNullOrBlank() && KeyValueStore.hasClickedLike != true

                if (shouldShowLoginForLike) {
                    promptLoginForLike()
                }

                // The reaction is sent even after prompting, and the event and callback run only
                // if this call does not throw.
                repository.updateReaction(code, reaction, position)
                EventBus.post(ContentReactionEvent::class) { it.onContentReactionUpdated(code, coverUrl, reaction) }
                successCallback()
            } catch (e: Exception) {
                val errorMessageResourceId = when (e) {
                    is HttpException -> {
                        // A failed LIKE shows the like-failure text, and any other reaction shows
                        // the cancel-failure text.
                        if (reaction.isLiked()) R.string.pandakit_mainpage_like_failure
                        else R.string.pandakit_mainpage_likecancel_failure
                    }

                    else -> {
                        R.string.pandakit_error_generic
                    }
                }
                errorMessage.value = localizedString(errorMessageResourceId)

                Logger.error("Failed to update discovery reaction", e)
            }
        }
    }
}
