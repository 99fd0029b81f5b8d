// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

/** Holds the active configuration and builds endpoint URLs from it. */
enum PIOConfigurationManager {
    INSTANCE;

    private EvdeNorConfig config;
    private EvdeNorPersistenceManager store;

    public void init(Context context) {
        if (store == null && context != null) store = new EvdeNorPersistenceManager(context);
    }

    public void configure(EvdeNorConfig config) { this.config = config; }

    public boolean isConfigured() { return config != null && !TextUtils.isEmpty(config.getApiKey()); }
    public String getApiKey() { return config != null ? config.getApiKey() : null; }
    public String getAccountToken() { return config != null ? config.getAccountToken() : null; }
    public String getAppId() { return config != null ? config.getAppId() : null; }

    public String getBaseUrl() {
        if (config == null || TextUtils.isEmpty(config.getApiHost())) return null;
        String scheme = config.getProtocol() == EvdeNorConfig.PROTOCOL_HTTP ? "http://" : "https://";
        String token = config.getAccountToken();
        return scheme + config.getApiHost() + (TextUtils.isEmpty(token) ? "" : "/" + token);
    }

    /** Endpoint for a request type, or null when the SDK is not configured with an API host. */
    public String getRequestUrl(EvdeNorHttpRequestType type) {
        String base = getBaseUrl();
        if (base == null || type == null) return null;
        String appId = getAppId() != null ? getAppId() : getApiKey();
        return base + "/" + type.path + "/" + appId;
    }
    public String getUrl(EvdeNorHttpRequestType type) { return getRequestUrl(type); }
    public String getUrlForRequestType(EvdeNorHttpRequestType type) { return getRequestUrl(type); }

    public String getRequestExtraData() { return getApiKey(); }

    public String getNotificationService() { return store != null ? store.getString("notification_service") : null; }

    public void setRegistrationKey(String key) { if (store != null) store.putString("registration_key", key); }
    public String getRegistrationKey() { return store != null ? store.getString("registration_key") : null; }

    public boolean isAutoFetchEnabled() { return store == null || store.preferences.getBoolean("messageCenterAutoFetch", true); }
    public boolean isConfirmDeliveryEnabled() { return store != null && store.preferences.getBoolean("confirmDeliveryEnabled", false); }

    /** Result of a configuration request (a PIOInternalResponse); logged only. */
    public void onSuccess(Object response) { PIOLogger.v("PIOConfM oS " + response); }

    public void onFailure(Object response) { PIOLogger.v("PIOConfM oF " + response); }
}
