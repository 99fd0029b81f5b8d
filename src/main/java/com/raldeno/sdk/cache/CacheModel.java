/*
 * Gson-mapped model for a JSON list of cache rules, each pairing a request path with plain integer
 * max-age and max-stale values.
 */
package com.raldeno.sdk.cache;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CacheModel {

    @SerializedName("cache")
    List<Cache> cache;

    public List<Cache> getCache() {
        return cache;
    }

    public class Cache {

        @SerializedName("path")
        private String url;

        @SerializedName("properties")
        private CacheProperties properties;

        public CacheProperties getCacheProperties() {
            return properties;
        }

        public String getUrl() {
            return url;
        }
    }

    public class CacheProperties {

        /**
         * Plain number with no unit attached; nothing in this model fixes one.
         */
        @SerializedName("maxAge")
        private int maxAge;

        @SerializedName("maxStale")
        private int maxStale;

        public int getMaxAge() {
            return maxAge;
        }

        public int getMaxStale() {
            return maxStale;
        }
    }
}
