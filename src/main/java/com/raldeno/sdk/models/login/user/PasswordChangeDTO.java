/*
 * Request body for changing a password, built through setters and serialized by Gson. It carries
 * the username with the old and new passwords.
 */
package com.raldeno.sdk.models.login.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PasswordChangeDTO implements Serializable {

    @Expose
    @SerializedName("newPassword")
    private String mNewPassword;

    @Expose
    @SerializedName("oldPassword")
    private String mOldPassword;

    @Expose
    @SerializedName("username")
    private String mUsername;

    /**
     * The passwords are kept as plain Strings, and this class has no getters for them.
     */
    public void setNewPassword(String newPassword) {
        this.mNewPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.mOldPassword = oldPassword;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }
}
