// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.model.logging;

public class RemoteLog {
    private final String logType;
    private final String time;
    private final RemoteMessage remoteMessage;

    public RemoteLog(String logType, String time, RemoteMessage remoteMessage) {
        this.logType = logType;
        this.time = time;
        this.remoteMessage = remoteMessage;
    }

    public String getLogType() {
        return logType;
    }

    public String getTime() {
        return time;
    }

    public RemoteMessage getRemoteMessage() {
        return remoteMessage;
    }
}
