// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.model.logging;

import java.util.List;

public class RemoteMessage {
    private final String message;
    private final List<LogData> data;
    private final String stackTrace;

    public RemoteMessage(String message, List<LogData> data, String stackTrace) {
        this.message = message;
        this.data = data;
        this.stackTrace = stackTrace;
    }

    public String getMessage() {
        return message;
    }

    public List<LogData> getData() {
        return data;
    }

    public String getStackTrace() {
        return stackTrace;
    }
}
