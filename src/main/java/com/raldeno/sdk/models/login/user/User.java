/*
 * User record as read from JSON: Gson fills the private fields by reflection, and callers read
 * them through getters, since there are no setters. Object fields come back null when their key is
 * absent, while the primitive id and personal shopper id fall back to -1 and phoneNumberConfirmed
 * to false.
 */
package com.raldeno.sdk.models.login.user;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class User implements Serializable {

    public enum Gender {

        @SerializedName("Male")
        MALE,
        @SerializedName("Female")
        FEMALE,
        @SerializedName("NotDefined")
        NOT_DEFINED;

        public String getSerializedName() {

            String serializedName = null;

            try {
                Field field = getClass().getField(this.name());
                SerializedName annotation = field.getAnnotation(SerializedName.class);

                if (annotation != null) {
                    serializedName = annotation.value();
                }

            } catch (NoSuchFieldException ignored) {
            }

            return serializedName;
        }

    }


    @SerializedName("bagId")
    @Expose
    private String mBagId;

    @SerializedName("countryCode")
    @Expose
    private String mCountryCode;

    @SerializedName("dateOfBirth")
    @Expose
    private String mDateOfBirth;

    @SerializedName("email")
    @Expose
    private String mEmail;

    @SerializedName("gender")
    @Expose
    private Gender mGender;

    /**
     * Starts at -1. Gson builds the object through the default constructor, so this initializer
     * runs and -1 survives when the JSON has no "id" key.
     */
    @SerializedName("id")
    @Expose
    @JSONRequired
    private long mId = -1;

    @SerializedName("name")
    @Expose
    private String mName;

    @SerializedName("password")
    @Expose
    private String mPassword;

    /**
     * Uses the same -1 fallback as mId when "personalShopperId" is missing, and
     * getPersonalShopperId returns it unchanged, so callers see -1 for an absent value.
     */
    @SerializedName("personalShopperId")
    @Expose
    private int mPersonalShopperId = -1;

    @SerializedName("phoneNumber")
    @Expose
    private String mPhoneNumber;

    @SerializedName("phoneNumberConfirmed")
    @Expose
    private boolean mPhoneNumberConfirmed;

    /**
     * Boxed, unlike mPhoneNumberConfirmed, so getReceiveNewsletters returns null when the key is
     * missing instead of defaulting to false.
     */
    @SerializedName("receiveNewsletters")
    @Expose
    private Boolean mReceiveNewsletters;

    @SerializedName("segments")
    @Expose
    private List<String> mSegments;

    @SerializedName("username")
    @Expose
    private String mUsername;

    @SerializedName("wishlistId")
    @Expose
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

    public boolean isPhoneNumberConfirmed() {
        return mPhoneNumberConfirmed;
    }

    public Boolean getReceiveNewsletters() {
        return mReceiveNewsletters;
    }

    public List<String> getSegments() {
        return mSegments;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getWishlistId() {
        return mWishlistId;
    }


}
