package com.raldeno.sdk.logger;

/**
 * Log levels, valued as android.util.Log priorities; 6 (ERROR) and above log as errors.
 */
public enum LogLevel {
    VERBOSE(2, "V"),
    DEBUG(3, "D"),
    INFO(4, "I"),
    WARN(5, "W"),
    ERROR(6, "E"),
    ASSERT(7, "A");

    public final int value;
    public final String key;

    LogLevel(int value, String key) {
        this.value = value;
        this.key = key;
    }
}
