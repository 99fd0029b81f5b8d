/*
 * Holds a tracked event as an id, a name and a string-to-string attribute map, with getters only.
 */
package com.raldeno.farfetchshop.models.tracking;

import java.util.HashMap;
import java.util.Map;

public class OmniEvent {

    private final String eventId;
    private final String eventName;
    private final Map<String, String> attributes;

    /**
     * The constructor requires a HashMap, but the field and getter expose it as a plain Map. The
     * reference is stored as passed, so later changes made by the caller show through
     * getAttributes.
     */
    public OmniEvent(String eventId, String eventName, HashMap<String, String> attributes) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.attributes = attributes;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }
}
