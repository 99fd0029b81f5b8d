/*
 * A model id paired with that model's list of Measurement objects, filled from JSON by Gson.
 */
package com.raldeno.sdk.models.common;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FashionModel implements Serializable {

    /**
     * Stays -1 when the JSON has no "id", since the field initialiser runs before Gson reads the
     * keys.
     */
    @JSONRequired
    @Expose
    @SerializedName("id")
    private int mId = -1;
    @Expose
    @SerializedName("measurements")
    private List<Measurement> mMeasurements = new ArrayList<>();

    public int getId() {
        return mId;
    }

    /**
     * Returns the live list, never null unless the JSON sets it to null. Changes made through the
     * result change this object.
     */
    public List<Measurement> getMeasurements() {
        return mMeasurements;
    }

}
