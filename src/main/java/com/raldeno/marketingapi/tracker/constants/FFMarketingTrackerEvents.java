/*
 * String constants naming the topic subscribe and unsubscribe tracking events.
 */
package com.raldeno.marketingapi.tracker.constants;

public class FFMarketingTrackerEvents {

    public static final String SUBSCRIBED_TOPIC = "SubscribedTopic";
    public static final String UNSUBSCRIBED_TOPIC = "UnsubscribedTopic";
}
