/*
 * Two composables count down in one-second steps and show what is left as text in the design
 * system body style. The first runs while its internal active flag is true and hands the caller a
 * reset action that restarts it from the full duration. The second starts at once, can pause while
 * the lifecycle is below RESUMED, and reports each remaining whole second.
 */
package com.raldeno.branding.ds.compose.organisms.timers

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.raldeno.branding.theme.LocalDSStyle
import com.raldeno.branding.theme.PreviewMultiLanguage
import kotlinx.coroutines.delay

@Composable
fun DSTextTimer(
    totalTime: Long, // it is in milliseconds
    resetTimer: (resetAction: () -> Unit) -> Unit,
    isActive: Boolean,
    onTimerStart: () -> Unit = {},
    onTimerFinished: () -> Unit = {}
) {
    // Remembered once, so a later totalTime only takes effect through the reset action.
    var currentTime by remember { mutableLongStateOf(totalTime) }

    // Shadows the parameter, so only the isActive passed on first composition is used.
    var isActive by remember { mutableStateOf(isActive) }

    // Keyed on the flag, so each switch to true starts a fresh loop and calls onTimerStart again.
    LaunchedEffect(isActive) {
        if (isActive) onTimerStart()

        // For example, 2500 ms ticks to 1500, 500 and then -500 before the loop stops.
        while (isActive && currentTime > 0) {
            delay(1000L)
            currentTime -= 1000L
        }

        if (isActive && currentTime <= 0L) {
            isActive = false
            onTimerFinished()
        }
    }

    // Runs once while the composable stays in composition, so resetTimer is called a single time.
    LaunchedEffect(Unit) {
        // Hands the caller an action that restarts the countdown from the full duration
        resetTimer {
            currentTime = totalTime
            // If the loop is still running, the flag is already true and the loop simply goes on
            // from the restored time.
            isActive = true
        }
    }

    // For example, 125000 ms gives 2 and 5 and shows "(02:05)", and -500 ms shows "(00:00)".
    val minutes = (currentTime / 1000) / 60
    val seconds = (currentTime / 1000) % 60

    Text(
        text = String.format("(%02d:%02d)", minutes, seconds),
        style = LocalDSStyle.current.dsBodyStyle
    )
}

/**
 * Counts down [durationMillis] in whole seconds, shown through [format]; with [isPausedByLifecycle]
 * it only runs while the lifecycle is resumed.
 */
@Composable
fun DSTextTimer(
    durationMillis: Long,
    format: (seconds: Long) -> String,
    isPausedByLifecycle: Boolean = false,
    onFinish: () -> Unit = {},
    onValueChange: (seconds: Long) -> Unit = {}
) {
    var remaining by remember { mutableLongStateOf(durationMillis) }
    // Starts true, so without lifecycle pausing the countdown begins at once.
    var isRunning by remember { mutableStateOf(true) }
    var isFinished by remember { mutableStateOf(false) }

    if (isPausedByLifecycle) {
        val lifecycleOwner = LocalLifecycleOwner.current
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { owner, _ ->
                isRunning = owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }
    }

    // A pause cancels the pending delay, so any part of a second that had already passed is not
    // counted.
    LaunchedEffect(isRunning) {
        while (isRunning && remaining > 0) {
            delay(1000L)
            remaining -= 1000L
            // Called only after a tick and never with the starting value.
            onValueChange(remaining / 1000)
        }
        // isFinished makes onFinish fire once, even if resuming the lifecycle relaunches the
        // effect after the timer has reached zero.
        if (remaining <= 0L && !isFinished) {
            isFinished = true
            onFinish()
        }
    }

    Text(
        text = format(remaining / 1000),
        style = LocalDSStyle.current.dsBodyStyle
    )
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
fun DSTextTimerPreview() {
    PreviewMultiLanguage {
    }
}
