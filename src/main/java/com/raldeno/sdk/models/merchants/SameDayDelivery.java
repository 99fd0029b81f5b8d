/*
 * Deprecated holder for a cut-off time string and an active flag, read from JSON and exposed
 * through final getters.
 */
package com.raldeno.sdk.models.merchants;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Deprecated
public class SameDayDelivery implements Serializable {

    @SerializedName("cutOffTime")
    @Expose
    private String mCutOffTime;

    /**
     * Primitive, so a missing "isActive" key reads as false rather than null.
     */
    @SerializedName("isActive")
    @Expose
    private boolean mIsActive;

    /**
     * @return The CutOffTime Information property.
     */
    public final String getCutOffTime() {
        return mCutOffTime;
    }

    /**
     * @return The IsActive property.
     */
    public final boolean isActive() {
        return mIsActive;
    }


}
