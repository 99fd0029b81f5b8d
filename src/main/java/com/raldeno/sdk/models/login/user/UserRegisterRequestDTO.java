/*
 * Sign-up body with a getter and setter per field. Callers fill it through the setters, Gson
 * serializes the private fields under their @SerializedName keys, and the getters let code read
 * the values back. Each setter only overwrites its field, with no checks.
 */
package com.raldeno.sdk.models.login.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the user sign-up request; fields left null are omitted by Gson.
 */
public class UserRegisterRequestDTO implements Serializable {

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
     * Primitive, so it is always written and is false until set; null omission does not apply to
     * it.
     */
    @Expose
    @SerializedName("phoneNumberConfirmed")
    private boolean mPhoneNumberConfirmed;

    /**
     * Also primitive: written as false unless set to true.
     */
    @Expose
    @SerializedName("receiveNewsletters")
    private boolean mReceiveNewsletters;

    /**
     * Nested social-login details; a null value leaves the key out of the body.
     */
    @Expose
    @SerializedName("socialInfo")
    private SocialInfoDTO mSocialInfo;

    @Expose
    @SerializedName("username")
    private String mUsername;

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    public boolean getPhoneNumberConfirmed() {
        return mPhoneNumberConfirmed;
    }

    public void setPhoneNumberConfirmed(boolean phoneNumberConfirmed) {
        this.mPhoneNumberConfirmed = phoneNumberConfirmed;
    }

    public boolean getReceiveNewsletters() {
        return mReceiveNewsletters;
    }

    public void setReceiveNewsletters(boolean receiveNewsletters) {
        this.mReceiveNewsletters = receiveNewsletters;
    }

    public SocialInfoDTO getSocialInfo() {
        return mSocialInfo;
    }

    public void setSocialInfo(SocialInfoDTO socialInfo) {
        this.mSocialInfo = socialInfo;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }
}
