// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager.iam;

/** An in-app event action: event type, validity window and action uri. */
public class EvdeNorEventAction {
    private String eventType;
    private String startTS;
    private String expiryTS;
    private String actionUri;

    public String getEventType() { return eventType; }
    public void setEventType(String v) { eventType = v; }
    public String getStartTS() { return startTS; }
    public void setStartTS(String v) { startTS = v; }
    public String getExpiryTS() { return expiryTS; }
    public void setExpiryTS(String v) { expiryTS = v; }
    public String getActionUri() { return actionUri; }
    public void setActionUri(String v) { actionUri = v; }
}
