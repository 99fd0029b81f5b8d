/*
 * Records what one part of a product is made of, as a material, the part it applies to and a
 * value, read by Gson from JSON.
 */
package com.raldeno.sdk.models.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Composition implements Serializable {

    @SerializedName("material")
    @Expose
    private String mMaterial;
    @SerializedName("productPart")
    @Expose
    private ProductPart mProductPart;
    @SerializedName("value")
    @Expose
    private String mValue;

    public String getMaterial() {
        return mMaterial;
    }

    public ProductPart getProductPart() {
        return mProductPart;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * The JSON strings match the constant names exactly; any other string leaves the field null
     * under Gson's default enum handling.
     */
    public enum ProductPart {
        @SerializedName("SOLE")
        SOLE,
        @SerializedName("OUTER")
        OUTER,
        @SerializedName("LINING")
        LINING
    }

}
