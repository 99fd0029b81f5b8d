// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import java.util.Date;
import java.util.Map;

/** A message-center inbox message. */
public class PIOMCMessage {
    public String id;
    public String subject;
    public String message;
    public String iconUrl;
    public String deeplinkUrl;
    public String richMessageUrl;
    public String messageCenterName;
    public Date sentTimestamp;
    public Date expiryTimestamp;
    public Map<String, String> customKeyValuePairs;

    public String getId() { return id; }
    public String getSubject() { return subject; }
    public String getMessage() { return message; }
    public String getIconUrl() { return iconUrl; }
    public String getDeeplinkUrl() { return deeplinkUrl; }
    public String getRichMessageUrl() { return richMessageUrl; }
    public String getMessageCenterName() { return messageCenterName; }
    public Date getSentTimestamp() { return sentTimestamp; }
    public Date getExpiryTimestamp() { return expiryTimestamp; }
    public Map<String, String> getCustomKeyValuePairs() { return customKeyValuePairs; }
}
