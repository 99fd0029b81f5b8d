/*
 * Request body for resetting a password with a token, filled through setters and serialized by
 * Gson.
 */
package com.raldeno.sdk.models.login.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PasswordResetDTO implements Serializable {

    @Expose
    @SerializedName("password")
    private String mPassword;

    @Expose
    @SerializedName("token")
    private String mToken;

    @Expose
    @SerializedName("username")
    private String mUsername;

    /**
     * The parameter shares the field's name, so the this qualifier is what makes the assignment
     * reach the field.
     */
    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    public void setUsername(String mUsername) {
        this.mUsername = mUsername;
    }
}
