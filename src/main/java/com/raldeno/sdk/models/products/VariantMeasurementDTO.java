/*
 * Holds a variant's attributes alongside its measurements, both as lists that Gson fills from
 * JSON.
 */
package com.raldeno.sdk.models.products;

import com.raldeno.sdk.models.common.MeasurementDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VariantMeasurementDTO implements Serializable {
    /**
     * Both lists start empty, so a response without these keys gives an empty list rather than
     * null.
     */
    @Expose
    @SerializedName("attributes")
    private List<VariantAttributeDTO> mAttributes = new ArrayList<>();
    @Expose
    @SerializedName("measurements")
    private List<MeasurementDTO> mMeasurements = new ArrayList<>();

    /**
     * @return Measurement variant's attributes
     */
    public List<VariantAttributeDTO> getAttributes() {
        // Returns the list held by this object, so changes a caller makes to it change this
        // object.
        return mAttributes;
    }

    /**
     * @return List of variant measurements
     */
    public List<MeasurementDTO> getMeasurements() {
        return mMeasurements;
    }
}
