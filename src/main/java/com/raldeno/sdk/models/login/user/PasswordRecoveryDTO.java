/*
 * Request body for starting password recovery, holding a username and a URI. Values go in through
 * setters and come out only through Gson serialization.
 */
package com.raldeno.sdk.models.login.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PasswordRecoveryDTO implements Serializable {

    @Expose
    @SerializedName("uri")
    private String mUri;
    @Expose
    @SerializedName("username")
    private String mUsername;

    public void setUri(String uri) {
        this.mUri = uri;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }

}
