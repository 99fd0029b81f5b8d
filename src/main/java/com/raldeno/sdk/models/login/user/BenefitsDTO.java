/*
 * Describes one user benefit read from JSON: its type, code, id, an active flag and a
 * string-to-string metadata map.
 */
package com.raldeno.sdk.models.login.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class BenefitsDTO {

    @Expose
    @SerializedName("benefitType")
    private String mBenefitType;

    @Expose
    @SerializedName("code")
    private String mCode;

    @Expose
    @SerializedName("id")
    private String mId;

    /**
     * Boxed, so a missing "isActive" stays null instead of becoming false.
     */
    @Expose
    @SerializedName("isActive")
    private Boolean mIsActive;

    @Expose
    @SerializedName("metadata")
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

    public Map<String, String> getMetadata() {
        return mMetadata;
    }

    /**
     * Treats null as inactive, because Boolean.TRUE.equals returns true only for a non-null true.
     */
    public boolean isActive() {
        return Boolean.TRUE.equals(mIsActive);
    }
}
