// Stand-in for the Castle Android SDK (io.castle.android), written from the app's call sites; not the vendor's code.
package io.castle.android.api.model;

import java.util.Map;

/** A queued Castle event. */
public class Event {
    public static final String EVENT_TYPE_SCREEN = "screen";
    public static final String EVENT_TYPE_IDENTIFY = "identify";

    protected String type;
    protected String event;
    protected Map<String, ?> properties;
    protected String timestamp;

    public Event(String type, String event, Map<String, ?> properties) {
        this.type = type;
        this.event = event;
        this.properties = properties;
    }

    public String getType() { return type; }
    public String getEvent() { return event; }
    public Map<String, ?> getProperties() { return properties; }
}
