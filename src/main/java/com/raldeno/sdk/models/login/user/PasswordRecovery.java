/*
 * Request body for password recovery that holds a username and a URI. Both are set through setters
 * and serialized under "username" and "uri", and unset fields remain null.
 */
package com.raldeno.sdk.models.login.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PasswordRecovery implements Serializable {

    @SerializedName("uri")
    @Expose
    private String mUri;

    @SerializedName("username")
    @Expose
    private String mUsername;

    public PasswordRecovery() {
    }


    public void setUri(String uri) {
        mUri = uri;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

}
