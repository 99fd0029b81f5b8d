/*
 * Holds the cache lifetimes for one request, made through the nested Builder, whose build copies
 * its fields into a new instance. A value of -1 marks a lifetime as unset, and each amount is
 * paired with its TimeUnit.
 */
package com.raldeno.sdk.cache;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public class CacheProperties {

    public static class Builder {

        public Cache cache;

        /**
         * -1 is the unset marker read by hasMaxAge and hasMaxStale; the units stay null until the
         * matching setter runs.
         */
        public int maxStale = -1;
        public int maxAge = -1;
        public TimeUnit maxStaleUnit;
        public TimeUnit maxAgeUnit;

        public Builder() {
            new HashSet<>();
        }

        public Builder(Cache cache) {
            new HashSet<>();
            this.cache = cache;
        }

        /**
         * Copies the values, so later changes to the builder's fields leave the returned instance
         * as it was.
         */
        public CacheProperties build() {
            CacheProperties properties = new CacheProperties();
            properties.cache = cache;
            properties.maxAge = maxAge;
            properties.maxAgeUnit = maxAgeUnit;
            properties.maxStale = maxStale;
            properties.maxStaleUnit = maxStaleUnit;
            return properties;
        }

        public Builder maxAge(int maxAge, TimeUnit maxAgeUnit) {
            this.maxAge = maxAge;
            this.maxAgeUnit = maxAgeUnit;
            return this;
        }

        public Builder maxStale(int maxStale, TimeUnit maxStaleUnit) {
            this.maxStale = maxStale;
            this.maxStaleUnit = maxStaleUnit;
            return this;
        }
    }

    public Cache cache;

    public int maxStale;
    public int maxAge;
    public TimeUnit maxStaleUnit;
    public TimeUnit maxAgeUnit;

    public Cache getCache() {
        return cache;
    }

    public boolean hasMaxAge() {
        // Only values below zero count as absent, so an instance made with new rather than the
        // builder reports its default 0 as present.
        return maxAge > -1;
    }

    public boolean hasMaxStale() {
        return maxStale > -1;
    }

    public int maxAge() {
        return maxAge;
    }

    public TimeUnit maxAgeUnit() {
        return maxAgeUnit;
    }

    public int maxStale() {
        return maxStale;
    }

    public TimeUnit maxStaleUnit() {
        return maxStaleUnit;
    }
}
