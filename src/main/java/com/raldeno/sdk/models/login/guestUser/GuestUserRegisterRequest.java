/*
 * Request body for registering a guest user. It is filled in through setters only, and Gson reads
 * the annotated fields directly under their @SerializedName keys. Any field never set stays null,
 * and Gson's default settings leave null fields out of the JSON.
 */
package com.raldeno.sdk.models.login.guestUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GuestUserRegisterRequest implements Serializable {

    @SerializedName("countryCode")
    @Expose
    private String mCountryCode;

    @SerializedName("externalId")
    @Expose
    private String mExternalId;

    @SerializedName("friendId")
    @Expose
    private String mFriendId;

    @SerializedName("ip")
    @Expose
    private String mIp;

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setExternalId(String externalId) {
        mExternalId = externalId;
    }

    public void setFriendId(String friendId) {
        mFriendId = friendId;
    }

    public void setIp(String ip) {
        mIp = ip;
    }

}
