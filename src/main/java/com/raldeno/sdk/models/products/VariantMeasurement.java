/*
 * Pairs a list of VariantAttribute entries with a list of Measurement entries, read by Gson from
 * JSON. Both lists start empty and stay empty when their keys are absent, and the getters return
 * the lists themselves, so edits made through them change this object.
 */
package com.raldeno.sdk.models.products;

import com.raldeno.sdk.models.common.Measurement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VariantMeasurement implements Serializable {

    @SerializedName("attributes")
    @Expose
    private List<VariantAttribute> mAttributes = new ArrayList<>();
    @SerializedName("measurements")
    @Expose
    private List<Measurement> mMeasurements = new ArrayList<>();

    public List<VariantAttribute> getAttributes() {
        return mAttributes;
    }

    public List<Measurement> getMeasurements() {
        return mMeasurements;
    }

}
