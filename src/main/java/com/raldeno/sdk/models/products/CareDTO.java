package com.raldeno.sdk.models.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One care instruction plus a value used within it. Both are raw strings and are null when their
 * keys are absent.
 */
public class CareDTO implements Serializable {
    @Expose
    @SerializedName("instruction")
    private String mInstruction;
    @Expose
    @SerializedName("value")
    private String mValue;

    /**
     * @return The product cleaning instruction
     */
    public String getInstruction() {
        return mInstruction;
    }

    /**
     * @return The value to be used in the instruction
     */
    public String getValue() {
        return mValue;
    }
}
