/*
 * Pairs an id with a provider name for serialization under "id" and "provider". Both are set only
 * through setters and stay null until set.
 */
package com.raldeno.sdk.models.login.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocialInfo implements Serializable {

    @SerializedName("id")
    @Expose
    private String mId;

    @SerializedName("provider")
    @Expose
    private String mProvider;

    public void setId(String id) {
        mId = id;
    }

    public void setProvider(String provider) {
        this.mProvider = provider;
    }


}
