package com.raldeno.accountslice.models

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.raldeno.accountslice.meTabBadgeManager
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.accountRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import retrofit2.http.GET

/**
 * Points out new content of the account page's [UserCVWL] entries to a signed-in user, and keeps
 * the me tab's unread count. Runs while the main activity lives, from [start] to [stop].
 */
object ContentReminderManager {
    private val service by lazy { ApiClient.retrofit.create(ContentReminderService::class.java) }
    private val states = UserCVWL.Type.values().associateWith { mutableStateOf(false) }
    private var scope: CoroutineScope? = null

    /** Whether each entry has new content; always holds every type, in declaration order. */
    val exposeItemStates: Map<UserCVWL.Type, State<Boolean>> = states

    fun start() {
        scope?.cancel()
        scope = MainScope()
        requestContentReminder()
    }

    fun stop() {
        scope?.cancel()
        scope = null
    }

    /** Fetches the reminders and the unread count again; guests have none. */
    fun requestContentReminder() {
        val scope = scope ?: return
        if (accountRepo.user?.isGuest != false) {
            states.values.forEach { it.value = false }
            meTabBadgeManager.update(0)
            return
        }
        scope.launch {
            runCatching { service.fetchReminders() }.onSuccess { types ->
                states.forEach { (type, state) -> state.value = type in types }
            }
            runCatching { service.fetchUnreadMessageCount() }.onSuccess { meTabBadgeManager.update(it) }
        }
    }
}

interface ContentReminderService {
    /** The entries with content the user has not seen yet. */
    @GET("v1/users/me/contentReminders")
    suspend fun fetchReminders(): List<UserCVWL.Type>

    @GET("v1/users/me/inAppMessages/unreadCount")
    suspend fun fetchUnreadMessageCount(): Int
}
