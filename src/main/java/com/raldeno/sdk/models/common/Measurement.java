/*
 * A single measurement: a numeric value with a unit, a unit class and a description. FashionModel
 * holds a list of these.
 */
package com.raldeno.sdk.models.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Measurement implements Serializable {

    @Expose
    @SerializedName("description")
    private String mDescription;
    @Expose
    @SerializedName("measureTypeId")
    private String mMeasureTypeId;
    @Expose
    @SerializedName("unit")
    private String mUnit;
    @Expose
    @SerializedName("unitClass")
    private MeasurementUnitClass mUnitClass;
    /**
     * -1 marks a value that never arrived. A real reading such as 0.0 stays distinct from a
     * missing one.
     */
    @Expose
    @SerializedName("value")
    private double mValue = -1;

    public String getDescription() {
        return mDescription;
    }

    public String getMeasureTypeId() {
        return mMeasureTypeId;
    }

    public String getUnit() {
        return mUnit;
    }

    public MeasurementUnitClass getUnitClass() {
        return mUnitClass;
    }

    public double getValue() {
        return mValue;
    }

    public enum MeasurementUnitClass {

        @SerializedName("None")
        NONE,
        @SerializedName("Length")
        LENGTH,
        @SerializedName("Mass")
        MASS,
        @SerializedName("Volume")
        VOLUME,
        @SerializedName("Area")
        AREA

    }

}
