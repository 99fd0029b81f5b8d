// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.model.analytics;

public class UserSession {
    private final String sessionId;
    private final long startTime;

    public UserSession(String sessionId, long startTime) {
        this.sessionId = sessionId;
        this.startTime = startTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public String toString() {
        return "UserSession(sessionId=" + sessionId + ", startTime=" + startTime + ")";
    }
}
