/*
 * Throttles a function so that each delay window makes one call, using the newest argument passed
 * during that window.
 */
package com.raldeno.listingslice.search.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun <T> throttleLatest(
    delayMillis: Long = 300L,
    coroutineScope: CoroutineScope,
    destinationFunction: (T) -> Unit,
): ((T) -> Unit) {
    var latestParam: T
    var jobQuery: Job? = null
    return { param: T ->
        latestParam = param
        // Only start a new delayed call when no previous one is still pending
        if (jobQuery?.isCompleted != false) {
            jobQuery = coroutineScope.launch {
                delay(delayMillis)
                // latestParam is read only when the delay ends. For example, calls at 0, 100 and
                // 200 ms with a 300 ms delay give one call at 300 ms with the 200 ms argument.
                destinationFunction(latestParam)
            }
        }
    }
}
