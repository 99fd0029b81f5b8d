/*
 * Carries a percolation result from search: accuracy, matched facets, product count and unmatched
 * terms, read from JSON by field name.
 */
package com.raldeno.sdk.models.search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchPercolatorsDTO {
    @SerializedName("accuracy")
    public float mAccuracy;
    @SerializedName("percolatedFacets")
    public List<FacetDTO> mPercolatedFacets;
    @SerializedName("productCount")
    public int mProductCount;
    @SerializedName("unmatchedTerms")
    public String mUnmatchedTerms;

    public float getAccuracy() {
        return mAccuracy;
    }

    public List<FacetDTO> getPercolatedFacets() {
        return mPercolatedFacets;
    }

    public int getProductCount() {
        return mProductCount;
    }

    public String getUnmatchedTerms() {
        return mUnmatchedTerms;
    }
}
