package com.raldeno.utils.logging

import timber.log.Timber

/**
 * Debug log of what the tracking providers send.
 */
object SimpleLogger {
    fun log(tag: String, message: String) = Timber.tag(tag).d(message)
}
