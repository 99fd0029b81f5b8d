/*
 * Holds one typed attribute of a variant as a type and a string value, read by Gson from JSON;
 * ProductVariant and VariantMeasurement keep lists of these.
 */
package com.raldeno.sdk.models.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VariantAttribute implements Serializable {

    @SerializedName("type")
    @Expose
    private VariantAttributeType mType;
    @SerializedName("value")
    @Expose
    private String mValue;

    public VariantAttributeType getType() {
        return mType;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * The value stays a string for every type; an unlisted type string leaves mType null.
     */
    public enum VariantAttributeType {
        @SerializedName("Size")
        SIZE,
        @SerializedName("SizeDescription")
        SIZE_DESCRIPTION,
        @SerializedName("Scale")
        SCALE,
        @SerializedName("ScaleDescription")
        SCALE_DESCRIPTION,
        @SerializedName("ScaleAbbreviation")
        SCALE_ABBREVIATION
    }

}
