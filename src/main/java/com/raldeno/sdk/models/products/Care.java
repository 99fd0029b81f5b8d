/*
 * Holds one care instruction and its value for a product, read by Gson from the "instruction" and
 * "value" keys; Product keeps a list of these.
 */
package com.raldeno.sdk.models.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Care implements Serializable {

    @SerializedName("instruction")
    @Expose
    private String mInstruction;
    @SerializedName("value")
    @Expose
    private String mValue;

    public String getInstruction() {
        return mInstruction;
    }

    public String getValue() {
        return mValue;
    }

}
