/*
 * Holds four strings: an entry id, a topic id, a delivery channel id and a topic name. They are
 * exposed as public final fields, and the constructor stores each argument as given, with no null
 * or empty checks.
 */
package com.raldeno.farfetchshop.models.subscriptions;

public class NotificationsDeleteInfo {

    public final String entryId;
    public final String topicId;
    public final String deliveryChannelId;
    public final String topicName;

    public NotificationsDeleteInfo(String entryId, String topicId, String deliveryChannelId, String topicName) {
        this.entryId = entryId;
        this.topicId = topicId;
        this.deliveryChannelId = deliveryChannelId;
        this.topicName = topicName;
    }
}
