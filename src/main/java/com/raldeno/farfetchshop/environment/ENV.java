package com.raldeno.farfetchshop.environment;

import android.content.Context;

/**
 * The API environments. Every URL resolves from one base address, the system property
 * {@link #BASE_URL_PROPERTY}, which defaults to a loopback server.
 */
public enum ENV implements Environment {
    PROD;

    public static final String BASE_URL_PROPERTY = "raldeno.api.base";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    /**
     * @return the base address, without a trailing slash.
     */
    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL).replaceAll("/+$", "");
    }

    @Override
    public String getName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    @Override
    public String getUrl(Context context, API api) {
        return baseUrl() + api.getPath();
    }

    @Override
    public String getContentUrl(Context context, API api) {
        return baseUrl() + "/cms" + api.getPath();
    }
}
