/*
 * Request body for the tracking call, with every field public: client and tenant ids, a customer
 * id, a correlation id, an event name and nested parameters. Outside code can only build instances
 * through the nested Builder, because the constructor is private. Nothing is required: unset ints
 * stay 0 and unset references stay null. FFOmniTrackingAPI passes the object to
 * OmniTrackingService, which posts it.
 */
package com.raldeno.marketingapi.models.recommendations.subscriptions;

public class OmniTracking {

    public int clientId;
    public int tenantId;
    public String customerId;
    public String correlationId;
    public String event;
    public OmniTrackingParameters parameters;

    @Override
    public String toString() {
        // Every value is quoted, ints included, and the nested parameters use their own toString.
        // For example, clientId 3 prints as clientId = '3', and a missing event prints as event =
        // 'null'.
        return "OmniTracking{" +
                "clientId = '" + clientId + '\'' +
                ",tenantId = '" + tenantId + '\'' +
                ",customerId = '" + customerId + '\'' +
                ",correlationId = '" + correlationId + '\'' +
                ",event = '" + event + '\'' +
                ",parameters = '" + parameters + '\'' +
                "}";
    }

    private OmniTracking(int clientId, int tenantId, String customerId, String correlationId, String event, OmniTrackingParameters parameters) {
        this.clientId = clientId;
        this.tenantId = tenantId;
        this.customerId = customerId;
        this.correlationId = correlationId;
        this.event = event;
        this.parameters = parameters;
    }

    public static final class Builder {

        private int mClientId;
        private int mTenantId;
        private String mCustomerId;
        private String mCorrelationId;
        private String mEvent;
        private OmniTrackingParameters mParameters;

        /**
         * Each call returns a new object from the builder's current values. One builder can
         * therefore produce several events, for example by calling setEvent again between calls.
         */
        public OmniTracking create() {
            return new OmniTracking(mClientId, mTenantId, mCustomerId, mCorrelationId, mEvent, mParameters);
        }

        /**
         * Each setter returns the builder for chaining, and the setters can be called in any
         * order.
         */
        public Builder setClientId(int mClientId) {
            this.mClientId = mClientId;
            return this;
        }

        public Builder setCorrelationId(String mCorrelationId) {
            this.mCorrelationId = mCorrelationId;
            return this;
        }

        public Builder setCustomerId(String mCustomerId) {
            this.mCustomerId = mCustomerId;
            return this;
        }

        public Builder setEvent(String mEvent) {
            this.mEvent = mEvent;
            return this;
        }

        public Builder setParameters(OmniTrackingParameters mParameters) {
            this.mParameters = mParameters;
            return this;
        }

        public Builder setTenantId(int mTenantId) {
            this.mTenantId = mTenantId;
            return this;
        }
    }
}
