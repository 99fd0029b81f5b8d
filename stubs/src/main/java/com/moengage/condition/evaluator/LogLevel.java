// Stand-in for the MoEngage condition evaluator SDK, not the vendor's code.
package com.moengage.condition.evaluator;

public enum LogLevel {
    ERROR,
    VERBOSE
}
