/*
 * Forwards info messages with a tag to the shared SDK logger.
 */
package com.raldeno.sdk

import com.raldeno.sdk.logger.LogLevel
import com.raldeno.sdk.logger.LoggerWrapper

/** Shortcut to the SDK logger. */
object FFSdkLog {
    @JvmStatic
    fun i(tag: String, message: String) = LoggerWrapper.getInstance().log(LogLevel.INFO, tag, message)
}
