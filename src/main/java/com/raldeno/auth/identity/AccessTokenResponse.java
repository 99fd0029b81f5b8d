/*
 * Gson fills this object from the access_token field of a token response, and that is the only
 * value it exposes.
 */
package com.raldeno.auth.identity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccessTokenResponse implements Serializable {
    private final String TAG = getClass().getName();

    @SerializedName("access_token")
    private String mAccessToken;

    public final String getAccessToken() {
        return mAccessToken;
    }
}
