package com.raldeno.appkit.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs [action] for the first call after [delayMs], then drops calls for [waitMs] after it started.
 */
fun <T> throttle(
    delayMs: Long = 0L,
    coroutineScope: CoroutineScope,
    waitMs: Long = 300L,
    action: suspend (T) -> Unit
): (T) -> Unit {
    var job: Job? = null
    return { param: T ->
        if (job?.isActive != true) {
            job = coroutineScope.launch {
                delay(delayMs)
                action(param)
                delay(waitMs)
            }
        }
    }
}

/** Runs [action] with the last argument once no call came for [waitMs]. */
fun <T> debounce(waitMs: Long = 300L, coroutineScope: CoroutineScope, action: suspend (T) -> Unit): (T) -> Unit {
    var job: Job? = null
    return { param: T ->
        job?.cancel()
        job = coroutineScope.launch {
            delay(waitMs)
            action(param)
        }
    }
}
