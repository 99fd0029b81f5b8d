/*
 * Wraps the payloads JSON object, which Gson maps to NotificationItem values keyed by property
 * name; the getter returns the stored map, null if the key was absent.
 */
package com.raldeno.farfetchshop.models.notifications;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class NotificationPayloads {
    @SerializedName("payloads")
    private Map<String, NotificationItem> payloads;

    public Map<String, NotificationItem> getNotificationPayloads() {
        return payloads;
    }
}
