package com.raldeno.sdk.logger;

import java.util.Locale;

import timber.log.Timber;

/**
 * Implementation for Logging.
 * Can display logs based on a min-level (set by user).
 * Will display stack trace if <code>Exception</code> or <code>Error</code> is logged.
 * Will print a header and a footer around the stack trace to be able to pinpoint it straight away.
 *<blockquote><pre>
 *   ${LogLevel.KEY}[-20${TAG}]:--
 *     stack trace
 *   --${LogLevel.KEY}[-20${TAG}]
 *</pre></blockquote>
 */
public class InternalLogger implements Logging {

    // Key attributes
    public final LogLevel minLevel;
    /**
     * Used as the Timber tag for every line. The caller's tag appears only inside the message
     * text.
     */
    public final String tag;
    public final LogType logType;

    @Override
    public void log(LogLevel logLevel, String tag, Exception e) {
        logThrowable(logLevel, tag, e);
    }

    @Override
    public void log(LogLevel logLevel, Class<?> clazz, Exception e) {
        // The class's simple name becomes the caller tag. A null clazz throws NullPointerException
        // before anything else is checked.
        logThrowable(logLevel, clazz.getSimpleName(), e);
    }

    @Override
    public void log(LogLevel logLevel, String tag, Error e) {
        logThrowable(logLevel, tag, e);
    }

    @Override
    public void log(LogLevel logLevel, Class<?> clazz, Error e) {
        logThrowable(logLevel, clazz.getSimpleName(), e);
    }

    @Override
    public void log(LogLevel logLevel, String tag, Throwable e) {
        logThrowable(logLevel, tag, e);
    }

    @Override
    public void log(LogLevel logLevel, Class<?> clazz, String message) {
        logMessage(logLevel, clazz.getSimpleName(), message);
    }

    @Override
    public void log(LogLevel logLevel, String tag, String message) {
        logMessage(logLevel, tag, message);
    }

    /**
     * Create a Logger implementation which will print logs according to given <code>logLevel</code> with <code>tag</code>.
     *
     * @param logLevel Min Level to show logs for messages sent on <code>Logging</code> interface.
     * @param tag      TAG to be printed on each message.
     * @param logType  Type of logging; nothing is printed for <code>LogType.NONE</code>.
     */
    public InternalLogger(LogLevel logLevel, String tag, LogType logType) {
        this.minLevel = logLevel;
        this.tag = tag;
        this.logType = logType;
    }

    /**
     * Log a simple message into Logger.<br/><br/>
     * Will print messages in the format below: <br/>
     * <blockquote><pre>
     *  [TAG]: MESSAGE
     * </pre></blockquote>
     *
     * @param logLevel Level of message to be displayed.
     * @param tag      Current TAG to know where this method were called from.
     * @param message  Message to be bound to tag and appended to log.
     */
    public final void logMessage(LogLevel logLevel, String tag, String message) {
        // NONE silences all output whatever the level. NORMAL and FULL behave the same here.
        if (logType != LogType.NONE) {
            // Left-justifies the caller tag in a 20-character field. For example, tag "Api" with
            // message "ok" gives "[Api" plus 17 spaces, then "]:ok". Longer tags are not cut.
            String hash = String.format(Locale.ENGLISH, "[%-20s]:%s", tag, message);
            String resolvedTag = this.tag;

            // Without its own tag this logger drops the message and reports an error under the
            // class's simple name instead.
            if (resolvedTag == null || resolvedTag.length() == 0) {
                Timber.tag(getClass().getSimpleName()).e("No TAG! Error!");
                return;
            }

            int level = logLevel.value;
            // A level equal to minLevel is logged. Lower values are dropped.
            if (level >= this.minLevel.value) {
                // levels of 6 and above are logged as errors
                if (level >= 6) {
                    Timber.tag(resolvedTag).e(hash);
                } else {
                    Timber.tag(resolvedTag).d(hash);
                }
            }
        }
    }

    /**
     * Log a throwable into Logger. This will print the stack trace between a header and a footer.<br/><br/>
     * Will print messages in the format below: <br/>
     * <blockquote><pre>
     *  KEY[-20TAG]:--
     *  ... stack trace printed by the throwable itself
     *  --KEY[-20TAG]
     * </pre></blockquote>
     *
     * @param logLevel  Level of message to be displayed.
     * @param tag       Current TAG to know where this method were called from.
     * @param throwable Throwable print, will be printed with stack trace.
     */
    public final void logThrowable(LogLevel logLevel, String tag, Throwable throwable) {
        if (logType != LogType.NONE) {
            // Same tag check as logMessage: a null or empty logger tag means the throwable is not
            // logged.
            String resolvedTag = this.tag;
            if (resolvedTag == null || resolvedTag.length() == 0) {
                Timber.tag(getClass().getSimpleName()).e("No TAG! Error!");
                return;
            }

            int level = logLevel.value;
            if (level >= this.minLevel.value) {
                // levels of 6 and above are logged as errors
                if (level >= 6) {
                    // Timber fills in the %s placeholders with the level key and the caller tag.
                    // The logger's own tag is the Timber tag.
                    Timber.tag(resolvedTag).e("%s[-20%s]:--", logLevel.key, tag);
                    // The trace is written to standard error by printStackTrace, not through
                    // Timber, so only the header and footer lines carry the Timber tag.
                    throwable.printStackTrace();
                    Timber.tag(resolvedTag).e("--%s[-20%s]", logLevel.key, tag);
                } else {
                    Timber.tag(resolvedTag).d("%s[-20%s]:--", logLevel.key, tag);
                    throwable.printStackTrace();
                    Timber.tag(resolvedTag).d("--%s[-20%s]", logLevel.key, tag);
                }
            }
        }
    }
}
