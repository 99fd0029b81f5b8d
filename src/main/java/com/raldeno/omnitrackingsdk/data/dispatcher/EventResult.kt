/*
 * Wraps a dispatch outcome: success holds no throwable, while a failure keeps one whose message
 * errorMessage returns, with a fallback text.
 */
package com.raldeno.omnitrackingsdk.data.dispatcher

internal class EventResult private constructor(
    private val error: Throwable?
) {

    companion object {

        fun error(throwable: Throwable) = EventResult(throwable)

        fun success() = EventResult(null)
    }

    fun isSuccessful() = error == null

    fun errorMessage() = error?.message ?: "Unknown error"
}
