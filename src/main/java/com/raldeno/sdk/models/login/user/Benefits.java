/*
 * Read-only view of one benefit as returned in JSON: Gson fills the private fields by reflection,
 * and callers only read them through getters. A key missing from the JSON leaves its field null.
 * isActive turns that null into false, while getMetadata returns the map Gson built, or null.
 */
package com.raldeno.sdk.models.login.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class Benefits {

    @SerializedName("benefitType")
    @Expose
    private String mBenefitType;

    @SerializedName("code")
    @Expose
    private String mCode;

    @SerializedName("id")
    @Expose
    private String mId;

    @SerializedName("isActive")
    @Expose
    private Boolean mIsActive;

    @SerializedName("metadata")
    @Expose
    private Map<String, String> mMetadata;

    public String getBenefitType() {
        return mBenefitType;
    }

    public String getCode() {
        return mCode;
    }

    public String getId() {
        return mId;
    }

    /**
     * This returns mIsActive as a primitive boolean, false when it is null.
     */
    public boolean isActive() {
        return Boolean.TRUE.equals(mIsActive);
    }

    public Map<String, String> getMetadata() {
        return mMetadata;
    }


}
