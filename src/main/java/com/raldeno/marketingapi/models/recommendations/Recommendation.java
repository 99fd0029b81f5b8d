/*
 * Serializable model of one recommended item with an id and a score, mapped from JSON keys. Both
 * fields start at -1, a value that remains when the field is absent from the input.
 */
package com.raldeno.marketingapi.models.recommendations;

import com.raldeno.marketingapi.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Recommendation implements Serializable {

    @JSONRequired
    @Expose
    @SerializedName("id")
    private int mId = -1;

    @Expose
    @SerializedName("score")
    private double mScore = -1;

    public int getId() {
        return mId;
    }

    public double getScore() {
        return mScore;
    }
}
