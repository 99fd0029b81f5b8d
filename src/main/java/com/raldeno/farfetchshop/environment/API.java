package com.raldeno.farfetchshop.environment;

/**
 * The backend APIs the app talks to, each served under its own path of the environment's base URL.
 */
public enum API {
    API("api/"),
    CONTENT_API("content/"),
    PAYMENTS_API("payments/"),
    AUTHENTICATION_API("auth/"),
    MARKETING_API("marketing/");

    private final String path;

    API(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
