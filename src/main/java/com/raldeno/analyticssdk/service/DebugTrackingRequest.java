/*
 * Holds the event name and client id fixed at construction, plus a user id and attribute map that
 * callers may set afterwards; DebugTrackingService posts it as the request body.
 */
package com.raldeno.analyticssdk.service;

import java.util.Map;

/**
 * Body sent to the debug tracking server for one event.
 */
public class DebugTrackingRequest {
    private final String event;
    private final String clientId;
    /**
     * Both stay null until their setters are called.
     */
    private String userId;
    private Map<String, Object> attributes;

    public DebugTrackingRequest(String event, String clientId) {
        this.event = event;
        this.clientId = clientId;
    }

    public String getEvent() {
        return event;
    }

    public String getClientId() {
        return clientId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }
}
