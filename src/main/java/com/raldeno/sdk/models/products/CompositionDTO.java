package com.raldeno.sdk.models.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Material and value for one product part. All three fields are null when their keys are absent.
 */
public class CompositionDTO implements Serializable {
    @Expose
    @SerializedName("material")
    private String mMaterial;
    @Expose
    @SerializedName("productPart")
    private ProductPart mProductPart;
    @Expose
    @SerializedName("value")
    private String mValue;

    /**
     * @return The composition material
     */
    public String getMaterial() {
        return mMaterial;
    }

    /**
     * @return The name of the product part
     */
    public ProductPart getProductPart() {
        return mProductPart;
    }

    /**
     * @return The composition value
     */
    public String getValue() {
        return mValue;
    }

    /**
     * Gson maps only these three names. Any other "productPart" string deserializes to null rather
     * than failing.
     */
    public enum ProductPart {
        /**
         * Character description to SOLE String Attribute
         */
        @SerializedName("SOLE")
        SOLE,

        /**
         * Character description to OUTER String Attribute
         */
        @SerializedName("OUTER")
        OUTER,

        /**
         * Character description to LINING String Attribute
         */
        @SerializedName("LINING")
        LINING
    }
}
