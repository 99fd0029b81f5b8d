// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.model.logging;

public class LogData {
    private final String key;
    private final String value;

    public LogData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
