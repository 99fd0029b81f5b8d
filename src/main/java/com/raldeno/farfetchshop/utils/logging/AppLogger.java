/*
 * A process-wide logging facade. initLogger builds one static LoggingImplementation, and every log
 * overload reaches it through the singleton; where a Class is passed, its simple name becomes the
 * tag. initLogger must run before any log call, because the logger stays null until then and
 * getLogger returns it without checking.
 */
package com.raldeno.farfetchshop.utils.logging;

import com.raldeno.sdk.logger.LogLevel;

public class AppLogger {

    private static AppLogger instance = new AppLogger();

    /**
     * Static and shared by every caller; each initLogger call replaces it entirely.
     */
    private static LoggingImplementation logger;

    private AppLogger() {
    }

    public static AppLogger getInstance() {
        if (instance == null) {
            instance = new AppLogger();
        }

        return instance;
    }

    public static void initLogger(LogLevel logLevel, String tag, boolean avoidLogCat) {
        logger = new LoggingImplementation(logLevel, tag, avoidLogCat);
        logger.log(LogLevel.DEBUG, "AppLogger", "AppLogger initiated");
    }

    public static void log(String tag, String msg) {
        // This shortcut always logs plain string messages at DEBUG level.
        getInstance().log(LogLevel.DEBUG, tag, msg);
    }

    /** The logger crash diagnostics go to; the same one every other call uses. */
    public LoggingImplementation getCrashLogger() {
        return logger;
    }

    public LoggingImplementation getLogger() {
        return logger;
    }

    /**
     * These overloads are synchronized on the singleton, so concurrent calls reach the logger one
     * at a time.
     */
    public synchronized void log(LogLevel logLevel, Class<?> clazz, Exception e) {
        getLogger().log(logLevel, clazz.getSimpleName(), e);
    }

    public synchronized void log(LogLevel logLevel, String tag, Error err) {
        getLogger().log(logLevel, tag, err);
    }

    public synchronized void log(LogLevel logLevel, Class<?> clazz, Error err) {
        getLogger().log(logLevel, clazz.getSimpleName(), err);
    }

    public synchronized void log(LogLevel logLevel, String tag, Throwable throwable) {
        getLogger().log(logLevel, tag, throwable);
    }

    public synchronized void log(LogLevel logLevel, Class<?> clazz, String message) {
        getLogger().log(logLevel, clazz.getSimpleName(), message);
    }

    public synchronized void log(LogLevel logLevel, String tag, String object) {
        getLogger().log(logLevel, tag, object);
    }
}
