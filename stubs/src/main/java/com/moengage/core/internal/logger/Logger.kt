// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.logger

import android.util.Log

/**
 * Writes SDK log lines to logcat. Levels: 1 error, 2 warning, 3 info, 4 debug, 5 verbose.
 * logData, when given, is appended to the message.
 */
class Logger(private val tag: String = "MoEngage") {

    fun log(
        logLevel: Int = LOG_LEVEL_VERBOSE,
        throwable: Throwable? = null,
        logData: (() -> Any?)? = null,
        message: () -> String
    ) {
        write(tag, logLevel, throwable) {
            val data = logData?.invoke()
            if (data == null) message() else "${message()} $data"
        }
    }

    companion object {
        const val LOG_LEVEL_ERROR = 1
        const val LOG_LEVEL_VERBOSE = 5

        fun print(logLevel: Int = LOG_LEVEL_VERBOSE, throwable: Throwable? = null, message: () -> String) {
            write("MoEngage", logLevel, throwable, message)
        }

        private fun write(tag: String, logLevel: Int, throwable: Throwable?, message: () -> String) {
            val priority = when (logLevel) {
                1 -> Log.ERROR
                2 -> Log.WARN
                3 -> Log.INFO
                4 -> Log.DEBUG
                else -> Log.VERBOSE
            }
            try {
                val text = message()
                Log.println(priority, tag, if (throwable == null) text else "$text\n${Log.getStackTraceString(throwable)}")
            } catch (_: Throwable) {
                // Logging never breaks the caller, also where android.util.Log has no implementation.
            }
        }
    }
}
