/*
 * Request body for updating a user profile, built through setters and serialized by Gson. Every
 * field is a reference type, so a field that is never set stays null. Gson's default output then
 * leaves it out, so the request carries only the values that were set.
 */
package com.raldeno.sdk.models.login.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserUpdateRequest implements Serializable {

    @SerializedName("dateOfBirth")
    @Expose
    private String mDateOfBirth;

    @SerializedName("email")
    @Expose
    private String mEmail;

    @SerializedName("gender")
    @Expose
    private User.Gender mGender;

    @SerializedName("name")
    @Expose
    private String mName;

    /**
     * Integer rather than the int used in User, so passing null to the setter leaves the key out
     * instead of sending 0.
     */
    @SerializedName("personalShopperId")
    @Expose
    private Integer mPersonalShopperId;

    @SerializedName("phoneNumber")
    @Expose
    private String mPhoneNumber;

    /**
     * Boxed so that an unset preference is omitted rather than sent as false.
     */
    @SerializedName("receiveNewsletters")
    @Expose
    private Boolean mReceiveNewsletters;

    @SerializedName("username")
    @Expose
    private String mUsername;

    public void setDateOfBirth(String dateOfBirth) {
        mDateOfBirth = dateOfBirth;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setGender(User.Gender gender) {
        mGender = gender;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPersonalShopperId(Integer personalShopperId) {
        mPersonalShopperId = personalShopperId;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    /**
     * Takes a primitive and autoboxes it. Once this is called, the field can no longer go back to
     * null, and the key is sent from then on.
     */
    public void setReceiveNewsletters(boolean receiveNewsletters) {
        mReceiveNewsletters = receiveNewsletters;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

}
