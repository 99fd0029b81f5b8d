/*
 * Refreshes the current account by taking a user from the server, or from the cache when
 * fromServer is false and a cached user exists. Each function then fetches preferences, attaches
 * them to the user, saves the user and posts onUserProfileAndBenefitsDidFetch. The guest variant
 * fetches preferences by user id; the user variant calls fetchUserPreferences without arguments.
 */
package com.raldeno.appservice.user

import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appservice.common.getAccountRepo
import kotlinx.coroutines.coroutineScope

public suspend fun AccountRepository.syncGuestProfileAndBenefits(fromServer: Boolean = true) {
    coroutineScope {
        val cachedUser = getAccountRepo().getCachedUser()
        // With fromServer false but an empty cache, this still fetches from the server.
        val user = if (fromServer || cachedUser == null) {
            fetchGuest()
        } else {
            cachedUser
        }
        val preferences = fetchPreferences(user.id)
        // Preferences are always fetched fresh, even when the cached user is reused.
        user.preferences = preferences

        // The event is posted only if saving returns without throwing.
        saveUser(user)
        EventBus.post(AccountEvent::class) { it.onUserProfileAndBenefitsDidFetch() }
    }
}

public suspend fun AccountRepository.syncUserProfileAndBenefits(fromServer: Boolean = true) {
    coroutineScope {
        val cachedUser = getAccountRepo().getCachedUser()
        val user = if (fromServer || cachedUser == null) {
            fetchUser()
        } else {
            cachedUser
        }
        val preferences = fetchUserPreferences()
        user.preferences = preferences

        saveUser(user)
        EventBus.post(AccountEvent::class) { it.onUserProfileAndBenefitsDidFetch() }
    }
}
