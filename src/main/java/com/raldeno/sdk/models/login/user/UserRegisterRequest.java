/*
 * Setter-only: callers fill the fields and Gson writes them under the named keys, since there are
 * no getters to read them back. Each setter just overwrites its field, so the last call wins and
 * nothing is checked.
 */
package com.raldeno.sdk.models.login.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Sign-up request body of the older model generation; same JSON as {@link UserRegisterRequestDTO}. */
public class UserRegisterRequest implements Serializable {

    @Expose
    @SerializedName("countryCode")
    private String mCountryCode;

    @Expose
    @SerializedName("email")
    private String mEmail;

    @Expose
    @SerializedName("name")
    private String mName;

    @Expose
    @SerializedName("password")
    private String mPassword;

    @Expose
    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    /**
     * Primitive, so it is always serialized and is false unless the setter was called.
     */
    @Expose
    @SerializedName("phoneNumberConfirmed")
    private boolean mPhoneNumberConfirmed;

    /**
     * Also primitive: newsletters default to false when never set.
     */
    @Expose
    @SerializedName("receiveNewsletters")
    private boolean mReceiveNewsletters;

    /**
     * Nested social-login details, serialized as their own object and left null when not set.
     */
    @Expose
    @SerializedName("socialInfo")
    private SocialInfo mSocialInfo;

    @Expose
    @SerializedName("username")
    private String mUsername;

    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    public void setPhoneNumberConfirmed(boolean phoneNumberConfirmed) {
        this.mPhoneNumberConfirmed = phoneNumberConfirmed;
    }

    public void setReceiveNewsletters(boolean receiveNewsletters) {
        this.mReceiveNewsletters = receiveNewsletters;
    }

    public void setSocialInfo(SocialInfo socialInfo) {
        this.mSocialInfo = socialInfo;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }
}
