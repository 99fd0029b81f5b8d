package com.raldeno.pandakit.celebrity

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appservice.common.ApiClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.http.GET
import retrofit2.http.Query

private var KeyValueStore.dailyGreetingEnabled: Boolean? by KeyValueStoreDelegate(true)

/** When the user last opened the star chat page, in epoch millis. */
private var KeyValueStore.chatPageOpenedAt: Long? by KeyValueStoreDelegate(0L)

interface CelebrityService {
    /** Star updates posted after [since] (epoch millis). */
    @GET("v1/celebrities/updates/unreadCount")
    suspend fun fetchUnreadCount(@Query("since") since: Long): Int
}

/** The star (celebrity) skin features: the daily greeting choice, unread star updates and incoming star calls. */
class CelebrityRepository(
    private val service: CelebrityService = ApiClient.retrofit.create(CelebrityService::class.java)
) {
    private val dailyGreeting = MutableStateFlow(KeyValueStore.dailyGreetingEnabled ?: true)

    val greetingEnabledFlow: StateFlow<Boolean> = dailyGreeting.asStateFlow()

    private val unreadCount = MutableStateFlow(0)

    /** Number of star updates since the chat page was last opened. */
    val updatesFlow: StateFlow<Int> = unreadCount.asStateFlow()

    private val incomingCall = MutableStateFlow<String?>(null)

    /** Id of the star calling right now, or null when there is no call. */
    val incomingCallFlow: StateFlow<String?> = incomingCall.asStateFlow()

    fun getDailyGreetingState(): StateFlow<Boolean> = greetingEnabledFlow

    /** Stores the choice, so it holds on later launches too. */
    fun setDailyGreetingState(enabled: Boolean) {
        KeyValueStore.dailyGreetingEnabled = enabled
        dailyGreeting.value = enabled
    }

    /** Drops any unsaved state and reads the stored choice again. */
    fun reset() {
        dailyGreeting.value = KeyValueStore.dailyGreetingEnabled ?: true
    }

    suspend fun updateUnreadCount() {
        unreadCount.value = service.fetchUnreadCount(KeyValueStore.chatPageOpenedAt ?: 0L)
    }

    /** Marks every update as read, as the chat page was opened now. */
    fun updateOpenChatPage() {
        KeyValueStore.chatPageOpenedAt = System.currentTimeMillis()
        unreadCount.value = 0
    }

    fun setIncomingCall(celebrityId: String?) {
        incomingCall.value = celebrityId
    }
}
