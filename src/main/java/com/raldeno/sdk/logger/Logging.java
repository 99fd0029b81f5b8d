package com.raldeno.sdk.logger;

/**
 * Interface for logger to be used on the SDK.
 */
public interface Logging {

    /**
     * Log to the output connected to this logger.
     *
     * @param logLevel  Level representing the log message.
     * @param tag       Tag trying to delimit log
     * @param exception Exception to be printed
     */
    void log(LogLevel logLevel, String tag, Exception exception);

    /**
     * Log to the output connected to this logger.
     *
     * @param logLevel  Level representing the log message.
     * @param clazz     Tag related to the print
     * @param exception Exception to be printed
     */
    void log(LogLevel logLevel, Class<?> clazz, Exception exception);

    /**
     * Log to the output connected to this logger.
     *
     * @param logLevel  Level representing the log message.
     * @param tag       Tag trying to delimit log
     * @param exception Error to be printed
     */
    void log(LogLevel logLevel, String tag, Error exception);

    /**
     * Log to the output connected to this logger.
     *
     * @param logLevel  Level representing the log message.
     * @param clazz     Tag related to the print
     * @param exception Error to be printed
     */
    void log(LogLevel logLevel, Class<?> clazz, Error exception);

    /**
     * Log to the output connected to this logger.
     *
     * @param logLevel  Level representing the log message.
     * @param tag       Tag trying to delimit log
     * @param exception Throwable to be printed
     */
    void log(LogLevel logLevel, String tag, Throwable exception);

    /**
     * Log to the output connected to this logger.
     *
     * @param logLevel Level representing the log message.
     * @param tag      Tag trying to delimit log
     * @param message  String to be printed
     */
    void log(LogLevel logLevel, String tag, String message);

    /**
     * Log to the output connected to this logger.
     *
     * @param logLevel Level representing the log message.
     * @param clazz    Tag related to the log being printed.
     * @param message  String to be printed
     */
    void log(LogLevel logLevel, Class<?> clazz, String message);
}
