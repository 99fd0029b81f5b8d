// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** SDK configuration parsed from the JSON config ({"evdenor": {...}, "google": {...}}). */
public class EvdeNorConfig {
    public static final int PROTOCOL_HTTPS = 0;
    public static final int PROTOCOL_HTTP = 1;

    private String apiKey;
    private String accountToken;
    private String appId;
    private String apiHost;
    private String engagementHost;
    private String projectId;
    private int protocol = PROTOCOL_HTTPS;

    public static EvdeNorConfig fromJson(Context context, String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            JSONObject root = new JSONObject(json);
            JSONObject o = root.optJSONObject("evdenor");
            if (o == null) o = root;
            EvdeNorConfig c = new EvdeNorConfig();
            c.apiKey = PIOCommonUtils.optString(o, "apiKey");
            c.accountToken = PIOCommonUtils.optString(o, "accountToken");
            c.appId = PIOCommonUtils.optString(o, "appId");
            c.apiHost = PIOCommonUtils.optString(o, "apiHost");
            c.engagementHost = PIOCommonUtils.optString(o, "engagementHost");
            if ("http".equalsIgnoreCase(PIOCommonUtils.optString(o, "protocol"))) c.protocol = PROTOCOL_HTTP;
            JSONObject g = root.optJSONObject("google");
            if (g != null) c.projectId = PIOCommonUtils.optString(g, "projectId");
            return TextUtils.isEmpty(c.apiKey) ? null : c;
        } catch (JSONException e) {
            PIOLogger.v("EvdeNorConfig fromJson " + e.getMessage());
            return null;
        }
    }

    public String getApiKey() { return apiKey; }
    public String getAccountToken() { return accountToken; }
    public String getAppId() { return appId; }
    public String getApiHost() { return apiHost; }
    public String getEngagementHost() { return engagementHost; }
    public String getProjectId() { return projectId; }
    public int getProtocol() { return protocol; }
}
