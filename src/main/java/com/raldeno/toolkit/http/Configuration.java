/*
 * Immutable HTTP client settings built through a self-typed builder, so a subclass builder keeps
 * its own type across chained setters. Defaults are one retry, no logging and enabled, with no
 * base URL unless one is set.
 */
package com.raldeno.toolkit.http;

import com.raldeno.toolkit.utils.LogType;

public class Configuration {
    private final String baseUrl;
    private final int retryCount;
    private final LogType logType;
    private final boolean enabled;

    /**
     * Copies the builder's values, so later changes to the builder do not affect a configuration
     * already built.
     */
    protected Configuration(Builder builder) {
        baseUrl = builder.baseUrl;
        logType = builder.logType;
        retryCount = builder.retryCount;
        enabled = builder.enabled;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public LogType getLogType() {
        return logType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * T is the concrete builder type. The unchecked cast in each setter returns it, so a chain
     * such as setBaseUrl(..).setReadTimeout(..) compiles on a subclass builder.
     */
    public static class Builder<T extends Builder<T>> {
        protected String baseUrl;
        protected int retryCount = 1;
        protected LogType logType = LogType.NONE;
        protected boolean enabled = true;

        public T setLogType(LogType logType) {
            this.logType = logType;
            return (T)this;
        }

        public T setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return (T)this;
        }

        public T setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return (T)this;
        }

        public T setEnabled(boolean enabled) {
            this.enabled = enabled;
            return (T)this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
