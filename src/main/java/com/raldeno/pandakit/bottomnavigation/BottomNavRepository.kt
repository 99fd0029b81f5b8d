/*
 * Holds a one-shot signal stream and a showing flag for a bottom navigation bar. Callers get only
 * read-only views and change them through emitEvent and setShowing.
 */
package com.raldeno.pandakit.bottomnavigation

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class BottomNavRepository {

    /**
     * With no replay or buffer, emit suspends until every current collector takes the signal, and
     * a signal sent while nothing collects is dropped.
     */
    private val events = MutableSharedFlow<Unit>()
    private val eventsFlow = events.asSharedFlow()

    private val showingState = MutableStateFlow(false)
    private val showingFlow = showingState.asStateFlow()

    fun getEventsFlow(): SharedFlow<Unit> = eventsFlow
    fun getShowingFlow(): StateFlow<Boolean> = showingFlow

    suspend fun emitEvent() {
        events.emit(Unit)
    }

    fun setShowing(show: Boolean) {
        showingState.value = show
    }
}
