/*
 * Gson model holding the single string read from the "benefits" key, with a getter and a readable
 * toString.
 */
package com.raldeno.contentapi.models.bwcontents;

import com.google.gson.annotations.SerializedName;

public class TargetsDTO {
    @SerializedName("benefits")
    private String mBenefits;

    public String getBenefits() {
        return mBenefits;
    }

    @Override
    public String toString() {
        return "Targets{" +
                "benefits = '" + mBenefits + '\'' +
                '}';
    }
}
