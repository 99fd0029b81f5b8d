package com.raldeno.farfetchshop.environment;

/**
 * The backend APIs the app talks to, each under its path of the environment's base URL. The
 * commerce, payments and marketing clients append their own version path ("/v1/", "/v1/marketing/");
 * the content and identity clients use their URL as it is.
 */
public enum API {
    API(""),
    CONTENT_API("/content/"),
    PAYMENTS_API(""),
    AUTHENTICATION_API("/auth/"),
    MARKETING_API("");

    private final String path;

    API(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
