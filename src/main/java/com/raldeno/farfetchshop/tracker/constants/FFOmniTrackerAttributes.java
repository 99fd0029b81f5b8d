/*
 * Holds string keys for Omniture attributes, grouped by feature; the nested email-newsletter group
 * names the subscription topic, topic bundle and source caller tag keys.
 */
package com.raldeno.farfetchshop.tracker.constants;

/**
 * Centralize the various Omniture attributes.
 */
public class FFOmniTrackerAttributes {

    public static final class EmailNewsletterAttributes {
        public static final String SUBSCRIPTION_TOPIC = "subscriptionTopic";
        public static final String SUBSCRIPTION_TOPIC_BUNDLE = "subscriptionTopicBundle";
        public static final String SUBSCRIPTION_SOURCE_CALLER_TAG = "subscriptionSourceCallerTag";
    }

}
