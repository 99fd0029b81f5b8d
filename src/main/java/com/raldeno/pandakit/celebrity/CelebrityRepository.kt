package com.raldeno.pandakit.celebrity

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

private var KeyValueStore.dailyGreetingEnabled: Boolean? by KeyValueStoreDelegate(true)

/** The star (celebrity) skin features; holds whether the user wants the star's daily greeting. */
class CelebrityRepository {
    private val dailyGreeting = MutableStateFlow(KeyValueStore.dailyGreetingEnabled ?: true)

    val greetingEnabledFlow: StateFlow<Boolean> = dailyGreeting.asStateFlow()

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
}
