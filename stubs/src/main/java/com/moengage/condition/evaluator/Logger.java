// Stand-in for the MoEngage condition evaluator SDK, not the vendor's code.
package com.moengage.condition.evaluator;

import kotlin.jvm.functions.Function0;

/** Receives the evaluator's log lines; the message is built only when the logger asks for it. */
public interface Logger {
    void log(LogLevel logLevel, Throwable throwable, Function0<String> message);
}
