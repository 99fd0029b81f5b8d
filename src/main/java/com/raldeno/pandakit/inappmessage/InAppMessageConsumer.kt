package com.raldeno.pandakit.inappmessage

import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext

/** Presents queued in-app messages one at a time, while consuming is enabled and not suspended. */
object InAppMessageConsumer {
    private val messages = ArrayDeque<suspend () -> Unit>()
    private var presenting: (suspend () -> Unit)? = null
    private var consumer: Job? = null
    private var isConsumeEnabled = false
    private var isSuspended = false

    fun enqueue(message: suspend () -> Unit) {
        messages.addLast(message)
    }

    fun setConsumeEnabled(enabled: Boolean) {
        isConsumeEnabled = enabled
    }

    fun setSuspended(suspended: Boolean) {
        isSuspended = suspended
    }

    suspend fun consume() {
        consumer = currentCoroutineContext()[Job]
        while (isConsumeEnabled && !isSuspended) {
            val message = messages.removeFirstOrNull() ?: break
            presenting = message
            message()
            presenting = null
        }
        consumer = null
    }

    /** Stops the message on screen; with [shouldResetPresent] it is queued again to be presented later. */
    fun cancel(shouldResetPresent: Boolean) {
        consumer?.cancel()
        consumer = null
        presenting?.takeIf { shouldResetPresent }?.let { messages.addFirst(it) }
        presenting = null
    }
}
