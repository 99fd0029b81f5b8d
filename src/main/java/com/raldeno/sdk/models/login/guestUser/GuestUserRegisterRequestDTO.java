/*
 * Request body for registering a guest user, built through write-only setters and turned into JSON
 * by Gson; it has no getters.
 */
package com.raldeno.sdk.models.login.guestUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GuestUserRegisterRequestDTO implements Serializable {
    @Expose
    @SerializedName("countryCode")
    private String mCountryCode;

    /**
     * Unset fields stay null, and Gson leaves null fields out of the JSON unless it is configured
     * to serialize nulls.
     */
    @Expose
    @SerializedName("externalId")
    private String mExternalId;
    @Expose
    @SerializedName("friendId")
    private String mFriendId;
    @Expose
    @SerializedName("ip")
    private String mIp;

    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    public void setExternalId(String externalId) {
        this.mExternalId = externalId;
    }

    public void setFriendId(String friendId) {
        this.mFriendId = friendId;
    }

    public void setIp(String ip) {
        this.mIp = ip;
    }
}
