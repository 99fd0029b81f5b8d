/*
 * Pairs a facet type with an integer value, both filled by Gson from JSON.
 */
package com.raldeno.sdk.models.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchStopWordDTO implements Serializable {
    /**
     * The type is read into FacetDTO's enum, and a missing value reads as 0.
     */
    @Expose
    @SerializedName("type")
    private FacetDTO.FacetDTOType mType;
    @Expose
    @SerializedName("value")
    private int mValue;

    public FacetDTO.FacetDTOType getType() {
        return mType;
    }

    public int getValue() {
        return mValue;
    }
}
