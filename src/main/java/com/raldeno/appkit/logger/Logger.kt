/*
 * Central logging. Each call goes to the shared AppLogger at the matching level. If any listeners
 * have been added, a LogEvent is then built, optionally filled by the caller, and passed to each
 * listener. The listeners sit in a copy-on-write list, so adding one while events are delivered
 * does not disturb that delivery.
 */
package com.raldeno.appkit.logger

import com.raldeno.common.logging.AppLogger
import java.util.concurrent.CopyOnWriteArrayList

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT }

/** One log record; network fields are filled by the HTTP layer. */
class LogEvent(val level: LogLevel, val message: String, val throwable: Throwable?) {
    var urlString: String? = null
    var statusCode: String? = null
    var endpoint: String? = null
    var elapsedTime: Long? = null
    var detail: String? = null
}

/** App-wide logger: forwards to [AppLogger] and to any added listeners. */
object Logger {
    private val listeners = CopyOnWriteArrayList<(LogEvent) -> Unit>()

    fun addListener(listener: (LogEvent) -> Unit) {
        listeners.add(listener)
    }

    fun debug(message: String, throwable: Throwable? = null) = log(LogLevel.DEBUG, message, throwable)
    fun info(message: String, throwable: Throwable? = null) = log(LogLevel.INFO, message, throwable)
    fun warn(message: String, throwable: Throwable? = null) = log(LogLevel.WARN, message, throwable)
    fun error(message: String, throwable: Throwable? = null) = log(LogLevel.ERROR, message, throwable)
    fun assert(message: String, throwable: Throwable? = null) = log(LogLevel.ASSERT, message, throwable)

    fun log(level: LogLevel, message: String, throwable: Throwable? = null, fill: ((LogEvent) -> Unit)? = null) {
        val logger = AppLogger.logger
        when (level) {
            // With a throwable, the throwable overload is used; otherwise only the message is
            // logged. Each level below follows the same rule.
            LogLevel.VERBOSE -> throwable?.let { logger.v(it, message) } ?: logger.v(message)
            LogLevel.DEBUG -> throwable?.let { logger.d(it, message) } ?: logger.d(message)
            LogLevel.INFO -> throwable?.let { logger.i(it, message) } ?: logger.i(message)
            LogLevel.WARN -> throwable?.let { logger.w(it, message) } ?: logger.w(message)
            LogLevel.ERROR -> throwable?.let { logger.e(it, message) } ?: logger.e(message)
            LogLevel.ASSERT -> throwable?.let { logger.wtf(it, message) } ?: logger.wtf(message)
        }
        // Returning here skips building the event and running fill when nobody listens.
        if (listeners.isEmpty()) return
        val event = LogEvent(level, message, throwable).also { fill?.invoke(it) }
        // Listeners run on the calling thread, in the order they were added.
        listeners.toList().forEach { it(event) }
    }
}
