/*
 * Parses the SDK's JSON configuration into plain string fields and lets it be passed between
 * Android components as a Parcelable. An instance is either built from the JSON text or rebuilt by
 * CREATOR from a Parcel written by writeToParcel.
 */
package com.evdenor.manager;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

final class PIOConfiguration implements Parcelable {
    public String account;
    public String accountToken;
    public String apiKey;
    public String apiHost;
    public String conversionUrl;
    public String riAppId;
    public String projectId;
    public String globalRoutingUrl;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: apiKey, apiHost,
     * accountToken, account, conversionUrl, riAppId, projectId, globalRoutingUrl. Adding or
     * reordering a field in one place but not the other mixes up the values.
     */
    public static final Parcelable.Creator<PIOConfiguration> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            PIOConfiguration configuration = new PIOConfiguration();
            configuration.apiKey = parcel.readString();
            configuration.apiHost = parcel.readString();
            configuration.accountToken = parcel.readString();
            configuration.account = parcel.readString();
            configuration.conversionUrl = parcel.readString();
            configuration.riAppId = parcel.readString();
            configuration.projectId = parcel.readString();
            configuration.globalRoutingUrl = parcel.readString();
            return configuration;
        }

        @Override
        public final Object[] newArray(int size) {
            return new PIOConfiguration[size];
        }
    };

    /**
     * The "evdenor" and "google" objects, apiKey and projectId are required; getJSONObject and
     * getString throw JSONException when any is missing. The other fields are optional.
     */
    public PIOConfiguration(String evdeNorConfig) throws JSONException {
        // A malformed JSON string also throws JSONException here, so the constructor never returns
        // a half-filled object.
        JSONObject Jresponse = new JSONObject(evdeNorConfig);
        JSONObject configObj = Jresponse.getJSONObject("evdenor");
        JSONObject gcmConfig = Jresponse.getJSONObject("google");

        apiKey = configObj.getString("apiKey");
        accountToken = PIOCommonUtils.optString(configObj, "accountToken");
        projectId = gcmConfig.getString("projectId");
        conversionUrl = PIOCommonUtils.optString(configObj, "conversionUrl");
        riAppId = PIOCommonUtils.optString(configObj, "riAppId");
        account = PIOCommonUtils.optString(configObj, "account");
        apiHost = PIOCommonUtils.optString(configObj, "apiHost");
        globalRoutingUrl = PIOCommonUtils.optString(configObj, "globalRoutingUrl");
    }

    public PIOConfiguration() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        // The string shows only the account token and API key, joined by " | ".
        return accountToken + " | " + apiKey;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // This write order is the format that CREATOR reads back, so both lists must stay in step.
        parcel.writeString(apiKey);
        parcel.writeString(apiHost);
        parcel.writeString(accountToken);
        parcel.writeString(account);
        parcel.writeString(conversionUrl);
        parcel.writeString(riAppId);
        parcel.writeString(projectId);
        parcel.writeString(globalRoutingUrl);
    }
}
