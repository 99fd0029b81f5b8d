package com.raldeno.sdk.logger;

/**
 * Wrapper implementation on top of <code>Logging</code> interface.
 * If <code>init(Logging)</code> is not called first, a default <code>InternalLogger</code> is created on <code>getInstance()</code>.
 */
public class LoggerWrapper {

    /**
     * Shared by every caller through INSTANCE. Each init call replaces it.
     */
    public static Logging logging;
    public static LogType logType;
    public static final LoggerWrapper INSTANCE = new LoggerWrapper();

    static {
        // The log type getInstance uses when it has to create a logger before any init call.
        logType = LogType.NORMAL;
    }

    /**
     * Create the default internal logger with the given log type.
     */
    public static void init(LogType logType) {
        LoggerWrapper.logType = logType;
        // Creates a new InternalLogger with minimum level VERBOSE and Timber tag "SDK", replacing
        // any logger already set.
        logging = new InternalLogger(LogLevel.VERBOSE, "SDK", logType);
    }

    /**
     * Init the logger for the SDK.
     *
     * @see LogLevel for a list or types available to show log messages.
     *
     * @param loggingImplementation Logging implementation to be used; must not be null.
     */
    public static void init(Logging loggingImplementation) {
        // Rejecting null keeps an already set logger in place instead of clearing it.
        if (loggingImplementation == null) {
            throw new IllegalArgumentException("Given Logging was null! Error!");
        }

        logging = loggingImplementation;
    }

    /**
     * Synchronized on the wrapper instance, so log calls made through it run one at a time.
     */
    public synchronized void log(LogLevel logLevel, String tag, Exception e) {
        logging.log(logLevel, tag, e);
    }

    public synchronized void log(LogLevel logLevel, Class<?> clazz, Exception e) {
        logging.log(logLevel, clazz, e);
    }

    public synchronized void log(LogLevel logLevel, String tag, Error e) {
        logging.log(logLevel, tag, e);
    }

    public synchronized void log(LogLevel logLevel, Class<?> clazz, Error e) {
        logging.log(logLevel, clazz, e);
    }

    public synchronized void log(LogLevel logLevel, String tag, Throwable e) {
        logging.log(logLevel, tag, e);
    }

    public synchronized void log(LogLevel logLevel, Class<?> clazz, String message) {
        logging.log(logLevel, clazz, message);
    }

    public synchronized void log(LogLevel logLevel, String tag, String message) {
        logging.log(logLevel, tag, message);
    }

    /**
     * Return the instance for the <code>LoggerWrapper</code>.
     *
     * @return Instance for <code>LoggerWrapper</code>.
     */
    public static LoggerWrapper getInstance() {
        // Creates the default logger only when none is set. A logger passed to init(Logging)
        // earlier is kept.
        if (logging == null) {
            init(logType);
        }

        return INSTANCE;
    }
}
