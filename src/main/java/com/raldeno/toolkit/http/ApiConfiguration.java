/*
 * Unchangeable bundle of an API endpoint, a version number and an OkHttp client builder, put
 * together through the nested Builder. The Builder's setters return the builder for chaining,
 * build passes it to the constructor, and the constructor reads its values through the static
 * accessors. equals and hashCode both use the same three fields.
 */
package com.raldeno.toolkit.http;

import com.raldeno.toolkit.utils.LogType;

import java.io.Serializable;
import java.util.Objects;

import okhttp3.OkHttpClient;

public class ApiConfiguration
{
    public final String endpoint;
    public final OkHttpClient.Builder httpClientBuilder;
    public final int version;

    public ApiConfiguration(Builder builder)
    {
        endpoint = Builder.endpointOf(builder);
        version = Builder.versionOf(builder);
        // The builder instance is stored, not copied, so changes made later through the original
        // reference show in this configuration; it is null if never set.
        httpClientBuilder = Builder.httpClientBuilderOf(builder);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof ApiConfiguration)) return false;
        ApiConfiguration that = (ApiConfiguration) o;
        // OkHttpClient.Builder does not override equals, so two configurations are equal only when
        // they share the same builder instance as well as endpoint and version.
        return version == that.version &&
                Objects.equals(httpClientBuilder, that.httpClientBuilder) &&
                Objects.equals(endpoint, that.endpoint);
    }

    public String getEndpoint()
    {
        return endpoint;
    }

    public OkHttpClient.Builder getHttpClientBuilder()
    {
        return httpClientBuilder;
    }

    public int getVersion()
    {
        return version;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(endpoint, version, httpClientBuilder);
    }

    public static class Builder implements Serializable
    {
        private final boolean mSecurity = true;
        private final LogType mLogType = LogType.NONE;
        private String mEndpoint;
        /**
         * Stays 1 when version is never called.
         */
        private int mVersion = 1;
        private OkHttpClient.Builder mHttpClientBuilder;

        public ApiConfiguration build()
        {
            return new ApiConfiguration(this);
        }

        /**
         * The endpoint stays null when this is never called.
         */
        public Builder endpoint(String endpoint) {
            mEndpoint = endpoint;
            return this;
        }

        public Builder httpClientBuilder(OkHttpClient.Builder mHttpClientBuilder) {
            this.mHttpClientBuilder = mHttpClientBuilder;
            return this;
        }

        public Builder version(int version)
        {
            mVersion = version;
            return this;
        }

        public static String endpointOf(Builder b) {
            return b.mEndpoint;
        }

        public static OkHttpClient.Builder httpClientBuilderOf(Builder b) {
            return b.mHttpClientBuilder;
        }

        public static int versionOf(Builder b) {
            return b.mVersion;
        }

    }
}
