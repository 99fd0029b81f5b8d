package com.raldeno.pandakit.ui.compose

import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/** Taps closer together than this are dropped. */
const val DEBOUNCE_INTERVAL_MILLIS = 500L

/** A clickable that ignores taps within [intervalMillis] of the last accepted one. */
fun Modifier.debounceClickable(
    enabled: Boolean = true,
    intervalMillis: Long = DEBOUNCE_INTERVAL_MILLIS,
    onClick: () -> Unit,
): Modifier = composed {
    val lastClick = remember { mutableLongStateOf(0L) }
    clickable(enabled = enabled) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick.longValue >= intervalMillis) {
            lastClick.longValue = now
            onClick()
        }
    }
}

/** A toggleable that ignores changes within [intervalMillis] of the last accepted one. */
fun Modifier.debounceToggleable(
    value: Boolean,
    enabled: Boolean = true,
    intervalMillis: Long = DEBOUNCE_INTERVAL_MILLIS,
    onValueChange: (Boolean) -> Unit,
): Modifier = composed {
    val lastChange = remember { mutableLongStateOf(0L) }
    toggleable(value = value, enabled = enabled) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastChange.longValue >= intervalMillis) {
            lastChange.longValue = now
            onValueChange(it)
        }
    }
}
