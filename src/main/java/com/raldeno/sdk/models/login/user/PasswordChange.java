/*
 * Request body for a password change, with write-only setters for the old password, the new
 * password and the username. Gson reads the private fields directly, so the no-argument
 * constructor plus the setters make up the whole API. Unset fields stay null.
 */
package com.raldeno.sdk.models.login.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PasswordChange implements Serializable {

    @SerializedName("newPassword")
    @Expose
    private String mNewPassword;

    @SerializedName("oldPassword")
    @Expose
    private String mOldPassword;

    @SerializedName("username")
    @Expose
    private String mUsername;

    public PasswordChange() {
    }


    public void setNewPassword(String newPassword) {
        mNewPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        mOldPassword = oldPassword;
    }

    public void setUsername(String username) {
        mUsername = username;
    }


}
