/*
 * Nested parameters of a tracking event, all public Strings: subscription source, address, topic
 * and topic bundle, plus country code, user agent, uuid and client timestamp. The Builder takes
 * the four context values through its constructor and keeps them final, so they must be known
 * first. The four subscription values are optional and are set with chained setters before create.
 * OmniTracking holds one of these in its parameters field.
 */
package com.raldeno.marketingapi.models.recommendations.subscriptions;

public class OmniTrackingParameters {

    public String subscriptionSource;
    public String subscriptionAddress;
    public String countryCode;
    public String subscriptionTopicBundle;
    public String userAgent;
    public String subscriptionTopic;
    public String uuid;
    public String clientTimestamp;

    /**
     * The constructor is public, unlike OmniTracking's, so an instance can also be built without
     * the Builder. All eight arguments are Strings, so their order is only checked by hand.
     */
    public OmniTrackingParameters(String subscriptionSource, String subscriptionAddress, String countryCode, String subscriptionTopicBundle,
                                  String userAgent, String subscriptionTopic, String uuid, String clientTimestamp) {
        this.subscriptionSource = subscriptionSource;
        this.subscriptionAddress = subscriptionAddress;
        this.countryCode = countryCode;
        this.subscriptionTopicBundle = subscriptionTopicBundle;
        this.userAgent = userAgent;
        this.subscriptionTopic = subscriptionTopic;
        this.uuid = uuid;
        this.clientTimestamp = clientTimestamp;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, each quoted. OmniTracking.toString then quotes
        // this whole text again.
        return "OmniTrackingParameters{" +
                "subscriptionSource = '" + subscriptionSource + '\'' +
                ",subscriptionAddress = '" + subscriptionAddress + '\'' +
                ",countryCode = '" + countryCode + '\'' +
                ",subscriptionTopicBundle = '" + subscriptionTopicBundle + '\'' +
                ",userAgent = '" + userAgent + '\'' +
                ",subscriptionTopic = '" + subscriptionTopic + '\'' +
                ",uuid = '" + uuid + '\'' +
                ",clientTimestamp = '" + clientTimestamp + '\'' +
                "}";
    }

    public static final class Builder {

        private String mSubscriptionSource;
        private String mSubscriptionAddress;
        /**
         * Final, so after the constructor no setter can change these four values.
         */
        private final String mCountryCode;
        private String mSubscriptionTopicBundle;
        private final String mUserAgent;
        private String mSubscriptionTopic;
        private final String mUuid;
        private final String mClientTimestamp;

        /**
         * The order is country code, user agent, uuid, client timestamp. Nothing checks the
         * timestamp's format.
         */
        public Builder(String countryCode, String userAgent, String uuid, String clientTimestamp) {
            mCountryCode = countryCode;
            mUserAgent = userAgent;
            mUuid = uuid;
            mClientTimestamp = clientTimestamp;
        }

        /**
         * Arguments are passed in the constructor's order, which mixes fixed and optional values:
         * source, address, country, bundle, user agent, topic, uuid, timestamp. Reordering the
         * constructor means updating this call as well.
         */
        public OmniTrackingParameters create() {
            return new OmniTrackingParameters(mSubscriptionSource, mSubscriptionAddress, mCountryCode, mSubscriptionTopicBundle,
                    mUserAgent, mSubscriptionTopic, mUuid, mClientTimestamp);
        }

        /**
         * An optional value; if it is never set, it stays null.
         */
        public Builder setSubscriptionAddress(String subscriptionAddress) {
            mSubscriptionAddress = subscriptionAddress;
            return this;
        }

        public Builder setSubscriptionSource(String subscriptionSource) {
            mSubscriptionSource = subscriptionSource;
            return this;
        }

        public Builder setSubscriptionTopic(String subscriptionTopic) {
            mSubscriptionTopic = subscriptionTopic;
            return this;
        }

        public Builder setSubscriptionTopicBundle(String subscriptionTopicBundle) {
            mSubscriptionTopicBundle = subscriptionTopicBundle;
            return this;
        }
    }
}
