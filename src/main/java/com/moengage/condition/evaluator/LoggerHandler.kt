/*
 * Passes each log call to every Logger registered under a string key; setLogger keeps the first
 * logger stored under a key, so removeLogger must come before a replacement.
 */
package com.moengage.condition.evaluator

object LoggerHandler {
    private val loggers = mutableMapOf<String, Logger>()

    internal fun log(
        logLevel: LogLevel = LogLevel.VERBOSE,
        throwable: Throwable? = null,
        message: () -> String
    ) {
        loggers.forEach { (_, logger) ->
            logger.log(logLevel, throwable, message)
        }
    }

    fun removeLogger(key: String) {
        loggers.remove(key)
    }

    fun setLogger(key: String, logger: Logger) {
        if (loggers[key] == null) {
            loggers[key] = logger
        }
    }
}
