/*
 * Holds a storable wish-list bubble state plus a start time in milliseconds, where -1 means the
 * timer has not started. A five-second display window is measured from that start time against the
 * system clock.
 */
package com.raldeno.pandakit.models

import com.raldeno.appkit.store.Storable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WishListBubble(
    val state: State = State.INIT,
    val showTime: Long = -1
) : Storable {
    val isTimed = showTime > -1
    val isInitial = state == State.INIT

    /**
     * For example, showTime=1000 with the clock at 3000 gives 1000+5000-3000=3000; once the clock
     * passes 6000, the result is clamped to 0.
     */
    val remainingTime: Long
        get() = showTime.takeIf { it > -1 }?.let {
            (it + SHOW_TIME - System.currentTimeMillis()).coerceAtLeast(0)
        } ?: SHOW_TIME  // full duration while showTime is unset (-1)

    val isShowing: Boolean
        get() = state == State.ACTIVE && remainingTime > 0

    private companion object {
        const val SHOW_TIME = 5000L
    }

    enum class State {
        INIT, ACTIVE, FINISHED
    }
}
