/*
 * Request data naming a social login account by id and provider, filled through setters for Gson
 * serialization.
 */
package com.raldeno.sdk.models.login.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocialInfoDTO implements Serializable {

    @Expose
    @SerializedName("id")
    private String mId;

    /**
     * Kept alongside providerName, and each is written to JSON under its own key when set.
     */
    @Expose
    @SerializedName("provider")
    @Deprecated
    private String mProvider;

    @Expose
    @SerializedName("providerName")
    private String mProviderName;

    public void setId(String id) {
        this.mId = id;
    }

    @Deprecated
    public void setProvider(String provider) {
        this.mProvider = provider;
    }

    public void setProviderName(String providerName) {
        this.mProviderName = providerName;
    }
}
