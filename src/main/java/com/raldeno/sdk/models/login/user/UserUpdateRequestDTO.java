/*
 * Request body for updating a user's profile, built only through setters and serialized by Gson.
 * Every field is a reference type, so fields left unset stay null. Gson's default settings omit
 * them, so only the fields that were set reach the JSON.
 */
package com.raldeno.sdk.models.login.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserUpdateRequestDTO implements Serializable {

    @Expose
    @SerializedName("codeValidation")
    private UserUpdateCodeValidationDTO mCodeValidation;

    @Expose
    @SerializedName("dateOfBirth")
    private String mDateOfBirth;

    @Expose
    @SerializedName("email")
    private String mEmail;

    /**
     * Reuses UserDTO.Gender, so the same "Male", "Female" and "NotDefined" strings are written.
     */
    @Expose
    @SerializedName("gender")
    private UserDTO.Gender mGender;

    @Expose
    @SerializedName("name")
    private String mName;

    /**
     * Boxed, unlike UserDTO's int, so an unset shopper id stays null instead of sending -1.
     */
    @Expose
    @SerializedName("personalShopperId")
    private Integer mPersonalShopperId;

    @Expose
    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    /**
     * Boxed, so null leaves it out of the JSON if never set.
     */
    @Expose
    @SerializedName("receiveNewsletters")
    private Boolean mReceiveNewsletters;

    @Expose
    @SerializedName("username")
    private String mUsername;

    public void setCodeValidation(UserUpdateCodeValidationDTO codeValidation) {
        this.mCodeValidation = codeValidation;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.mDateOfBirth = dateOfBirth;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public void setGender(UserDTO.Gender gender) {
        this.mGender = gender;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setPersonalShopperId(Integer personalShopperId) {
        this.mPersonalShopperId = personalShopperId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    /**
     * Takes a primitive that autoboxes into the field, so after any call the field is non-null and
     * the key is always written.
     */
    public void setReceiveNewsletters(boolean receiveNewsletters) {
        this.mReceiveNewsletters = receiveNewsletters;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }
}
