/*
 * Carries a percolated search result: an accuracy float, the matched facets, a product count and
 * the unmatched terms as one string. Its fields are public as well as having getters, so callers
 * can also write them directly.
 */
package com.raldeno.sdk.models.search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchPercolators {
    @SerializedName("accuracy")
    public float mAccuracy;

    @SerializedName("percolatedFacets")
    public List<Facet> mPercolatedFacets;

    @SerializedName("productCount")
    public int mProductCount;

    @SerializedName("unmatchedTerms")
    public String mUnmatchedTerms;

    public float getAccuracy() {
        return mAccuracy;
    }

    public List<Facet> getPercolatedFacets() {
        return mPercolatedFacets;
    }

    public int getProductCount() {
        return mProductCount;
    }

    public String getUnmatchedTerms() {
        return mUnmatchedTerms;
    }
}
