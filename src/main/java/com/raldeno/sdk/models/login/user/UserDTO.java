/*
 * Holds a user account as exchanged with the service in JSON, with getters and setters for most
 * fields so an instance can be read from a response, edited and sent back. Gender is an enum whose
 * constants map to wire strings through SerializedName, and getSerializedName reads that mapping
 * back by reflection. The numeric ids default to -1 and the flags to false. A field missing from
 * the JSON keeps that default when Gson builds the object through the implicit no-argument
 * constructor.
 */
package com.raldeno.sdk.models.login.user;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserDTO implements Serializable {

    /**
     * Gson reads a gender string that matches none of the three SerializedName values as null.
     */
    public enum Gender {
        @SerializedName(value = "Male")
        MALE,
        @SerializedName(value = "Female")
        FEMALE,
        @SerializedName(value = "NotDefined")
        NOT_DEFINED;

        /**
         * Looks up the public static field that backs this constant by its name() and returns that
         * field's SerializedName value, so NOT_DEFINED gives "NotDefined". Null would come back
         * only if the field or the annotation were absent, which cannot happen for the three
         * constants here.
         */
        public String getSerializedName(){
            String serializedName = null;

            try {
                SerializedName annotation = Gender.class.getField(this.name()).getAnnotation(SerializedName.class);
                if (annotation == null) {
                    return null;
                }
                serializedName = annotation.value();
            } catch (NoSuchFieldException e) {
                //log nothing
            }
            return serializedName;
        }
    }

    @Expose
    @SerializedName("bagId")
    private String mBagId;

    @Expose
    @SerializedName("countryCode")
    private String mCountryCode;

    @Expose
    @SerializedName("dateOfBirth")
    private String mDateOfBirth;

    @Expose
    @SerializedName("email")
    private String mEmail;

    @Expose
    @SerializedName("gender")
    private Gender mGender;

    /**
     * -1 marks an id that was never set, and Gson overwrites it only when "id" is present.
     */
    @JSONRequired
    @Expose
    @SerializedName("id")
    private long mId = -1;

    @Expose
    @SerializedName("name")
    private String mName;

    @Expose
    @SerializedName("password")
    private String mPassword;

    /**
     * Same -1 default as the id, but as a primitive int, unlike the nullable Integer in the update
     * request.
     */
    @Expose
    @SerializedName("personalShopperId")
    private int mPersonalShopperId = -1;

    @Expose
    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    @Expose
    @SerializedName("phoneNumberConfirmed")
    private boolean mPhoneNumberConfirmed;

    /**
     * Boxed, so null can stand for an unknown preference, unlike the primitive flags around it.
     */
    @Expose
    @SerializedName("receiveNewsletters")
    private Boolean mReceiveNewsletters;

    @Expose
    @SerializedName("segments")
    private List<String> mSegments;

    @Expose
    @SerializedName("twoFactorEnabled")
    private boolean mTwoFactorEnabled;

    @Expose
    @SerializedName("username")
    private String mUsername;

    /**
     * This flag and twoFactorEnabled have no setter in this class.
     */
    @Expose
    @SerializedName("passwordless")
    private boolean passwordless;

    @Expose
    @SerializedName("wishlistId")
    private String mWishlistId;

    public String getBagId() {
        return mBagId;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getDateOfBirth() {
        return mDateOfBirth;
    }

    public String getEmail() {
        return mEmail;
    }

    public Gender getGender() {
        return mGender;
    }

    public long getId() {
        return mId;
    }

    public boolean getIsPhoneNumberConfirmed() {
        return mPhoneNumberConfirmed;
    }

    public String getName() {
        return mName;
    }

    public String getPassword() {
        return mPassword;
    }

    public int getPersonalShopperId() {
        return mPersonalShopperId;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public Boolean getReceiveNewsletters() {
        return mReceiveNewsletters;
    }

    public List<String> getSegments() {
        return mSegments;
    }

    /**
     * Boxes the primitive flag, so the result is never null.
     */
    public Boolean getTwoFactorEnabled() {
        return mTwoFactorEnabled;
    }

    public String getUsername() {
        return mUsername;
    }

    public boolean isPasswordless() {
        return passwordless;
    }

    public String getWishlistId() {
        return mWishlistId;
    }

    public void setBagId(String bagId) {
        this.mBagId = bagId;
    }

    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.mDateOfBirth = dateOfBirth;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public void setGender(Gender gender) {
        this.mGender = gender;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public void setIsPhoneNumberConfirmed(boolean phoneNumberConfirmed) {
        this.mPhoneNumberConfirmed = phoneNumberConfirmed;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public void setPersonalShopperId(int personalShopperId) {
        this.mPersonalShopperId = personalShopperId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    public void setReceiveNewsletters(Boolean receiveNewsletters) {
        this.mReceiveNewsletters = receiveNewsletters;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show in this user.
     */
    public void setSegments(List<String> segments) {
        this.mSegments = segments;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }

    public void setWishlistId(String wishlistId) {
        this.mWishlistId = wishlistId;
    }
}
