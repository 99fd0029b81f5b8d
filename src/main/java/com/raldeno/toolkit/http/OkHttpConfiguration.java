/*
 * Extends the base HTTP settings with connection-failure retry, connect, read and write timeouts
 * and a ping interval, each stored as an amount plus a TimeUnit. Its builder inherits the base
 * setters through the self-typed generic, and build is overridden so that code holding only a base
 * builder reference still gets this subclass. Defaults are no connection retry, 10000 of each
 * timeout's default unit, and a ping interval of 0.
 */
package com.raldeno.toolkit.http;

import com.raldeno.toolkit.http.utils.Constants;

import java.util.concurrent.TimeUnit;

public class OkHttpConfiguration extends Configuration {
    private final boolean retryOnConnectionFailure;
    private final long connectTimeout;
    private final TimeUnit connectTimeoutUnit;
    private final long readTimeout;
    private final TimeUnit readTimeoutUnit;
    private final long writeTimeout;
    private final TimeUnit writeTimeoutUnit;
    private final long pingInterval;
    private final TimeUnit pingIntervalUnit;

    /**
     * The super constructor fills the base fields from the same builder, so one builder feeds both
     * levels.
     */
    protected OkHttpConfiguration(Builder builder) {
        super(builder);
        retryOnConnectionFailure = builder.retryOnConnectionFailure;
        connectTimeout = builder.connectTimeout;
        connectTimeoutUnit = builder.connectTimeoutUnit;
        readTimeout = builder.readTimeout;
        readTimeoutUnit = builder.readTimeoutUnit;
        writeTimeout = builder.writeTimeout;
        writeTimeoutUnit = builder.writeTimeoutUnit;
        pingInterval = builder.pingInterval;
        pingIntervalUnit = builder.pingIntervalUnit;
    }

    public boolean isRetryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public TimeUnit getConnectTimeoutUnit() {
        return connectTimeoutUnit;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public TimeUnit getReadTimeoutUnit() {
        return readTimeoutUnit;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public TimeUnit getWriteTimeoutUnit() {
        return writeTimeoutUnit;
    }

    public long getPingInterval() {
        return pingInterval;
    }

    public TimeUnit getPingIntervalUnit() {
        return pingIntervalUnit;
    }

    /**
     * Binding T to Builder makes inherited setters such as setBaseUrl return this Builder, which
     * keeps the timeout setters reachable in one chain.
     */
    public static class Builder extends Configuration.Builder<Builder> {
        protected boolean retryOnConnectionFailure = false;
        protected long connectTimeout = 10000L;
        protected TimeUnit connectTimeoutUnit = Constants.DEFAULT_CONNECT_TIME_UNIT;
        protected long readTimeout = 10000L;
        protected TimeUnit readTimeoutUnit = Constants.DEFAULT_READ_TIME_UNIT;
        protected long writeTimeout = 10000L;
        protected TimeUnit writeTimeoutUnit = Constants.DEFAULT_WRITE_TIME_UNIT;
        protected long pingInterval = 0L;
        protected TimeUnit pingIntervalUnit = Constants.DEFAULT_PING_TIME_UNIT;

        @Override
        public Configuration build() {
            // Returns the subclass under the base return type; call buildOkHttpConfiguration to
            // get an OkHttpConfiguration without a cast.
            return buildOkHttpConfiguration();
        }

        public OkHttpConfiguration buildOkHttpConfiguration() {
            return new OkHttpConfiguration(this);
        }

        public Builder setRetryOnConnectionFailure(boolean retryOnConnectionFailure) {
            this.retryOnConnectionFailure = retryOnConnectionFailure;
            return this;
        }

        /**
         * Sets the amount and the unit together, so the unit passed here replaces the default.
         * Example: (30, SECONDS) stores 30 and SECONDS.
         */
        public Builder setConnectTimeout(long connectTimeout, TimeUnit timeUnit) {
            this.connectTimeout = connectTimeout;
            this.connectTimeoutUnit = timeUnit;
            return this;
        }

        public Builder setReadTimeout(long readTimeout, TimeUnit timeUnit) {
            this.readTimeout = readTimeout;
            this.readTimeoutUnit = timeUnit;
            return this;
        }

        public Builder setWriteTimeout(long writeTimeout, TimeUnit timeUnit) {
            this.writeTimeout = writeTimeout;
            this.writeTimeoutUnit = timeUnit;
            return this;
        }
    }
}
