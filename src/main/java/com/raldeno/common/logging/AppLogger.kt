package com.raldeno.common.logging

import com.raldeno.common.logging.loggers.EmptyLogger
import kotlin.jvm.JvmStatic

/**
 * Logger for Android Apps
 */
object AppLogger {

    /**
     * Defaults to EmptyLogger, so every log is dropped until provideLogger replaces it.
     */
    @JvmField
    var logger: Logger = EmptyLogger()

    /**
     * Create or get a logger with given tag
     *
     * @param tag a descriptive name for this logger. Will appear before the log.
     *
     * @return the logger associated with give name.
     *
     * @see Logger.tag
     */
    @JvmStatic
    fun tag(tag: String): Logger = logger.tag(tag)

    /**
     * Create or get a logger with given tag
     *
     * @param clazz the type of the object who will use this logger.
     *
     * @return the logger associated with given class name.
     *
     * @see [AppLogger.tag]
     */
    @JvmStatic
    fun <T> tag(clazz: Class<T>): Logger = logger.tag(clazz.simpleName)

    /**
     * Provide a custom [logger] function which will be responsible for handle logs.
     */
    @JvmStatic
    fun provideLogger(logger: Logger) {
        // Loggers already obtained through tag keep the old instance; only later tag calls use the
        // replacement.
        this.logger = logger
    }

}
