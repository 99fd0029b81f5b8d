/*
 * Implements the SDK Logging interface by sending every overload to one of two private helpers,
 * one for messages and one for throwables. Overloads that take a Class pass its simple name as the
 * component tag. Both helpers check the instance tag that the constructor set.
 */
package com.raldeno.farfetchshop.utils.logging;

import android.util.Log;

import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.logger.Logging;

import java.util.Locale;

public class LoggingImplementation implements Logging {

    /**
     * Set once in the constructor. If it is null or empty, each log call writes an error line
     * under this class's simple name.
     */
    private String tag = null;

    public LoggingImplementation(LogLevel logLevel, String tag, boolean avoidLogCat) {
        this.tag = tag;
    }

    /**
     * Throwable logging.
     */

    @Override
    public void log(LogLevel logLevel, String tag, Exception e) {
        logThrowable(logLevel, tag, e);
    }

    @Override
    public void log(LogLevel logLevel, Class<?> clazz, Exception e) {
        // getSimpleName() returns the short class name, and an empty string for anonymous classes.
        logThrowable(logLevel, clazz.getSimpleName(), e);
    }

    @Override
    public void log(LogLevel logLevel, String tag, Error err) {
        logThrowable(logLevel, tag, err);
    }

    @Override
    public void log(LogLevel logLevel, Class<?> clazz, Error err) {
        logThrowable(logLevel, clazz.getSimpleName(), err);
    }

    @Override
    public void log(LogLevel logLevel, String tag, Throwable throwable) {
        logThrowable(logLevel, tag, throwable);
    }

    /**
     * Message logging.
     */

    @Override
    public void log(LogLevel logLevel, Class<?> clazz, String message) {
        logMessage(logLevel, clazz.getSimpleName(), message);
    }

    @Override
    public void log(LogLevel logLevel, String tag, String message) {
        logMessage(logLevel, tag, message);
    }

    private void logMessage(LogLevel logLevel, String componentTag,
                            String message) {
        String tag_and_comp = String.format(Locale.ENGLISH, "[%-20s]:%s", componentTag, message);

        // only a missing tag is reported
        if (tag == null || tag.length() == 0) {
            Log.e(LoggingImplementation.class.getSimpleName(), "No TAG! Error!");
        }
    }

    private void logThrowable(LogLevel logLevel, String componentTag,
                              Throwable tr) {
        // only a missing tag is reported
        if (tag == null || tag.length() == 0) {
            Log.e(LoggingImplementation.class.getSimpleName(), "No TAG! Error!");
        }
    }
}
