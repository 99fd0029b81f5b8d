// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import org.json.JSONException;
import org.json.JSONObject;

public class PIOEvent {
    private String eventName;
    private String eventID;
    private String sessionID;
    private String timestamp;
    private String extra;

    public PIOEvent() {}
    public PIOEvent(String eventName) { this.eventName = eventName; }

    public String getEventName() { return eventName; }
    public void setEventName(String v) { eventName = v; }
    public String getEventID() { return eventID; }
    public void setEventID(String v) { eventID = v; }
    public String getSessionID() { return sessionID; }
    public void setSessionID(String v) { sessionID = v; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String v) { timestamp = v; }
    public String getExtra() { return extra; }
    public void setExtra(String v) { extra = v; }

    public String getJson() {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("eventName", eventName);
            o.putOpt("eventId", eventID);
            o.putOpt("sessionId", sessionID);
            o.putOpt("timestamp", timestamp);
            o.putOpt("extra", extra);
        } catch (JSONException ignored) { }
        return o.toString();
    }

    @Override
    public String toString() { return "PIOEvent{" + eventName + "}"; }
}
