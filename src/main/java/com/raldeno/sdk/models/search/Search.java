/*
 * Pairs a page of ProductSummary results with the facets returned for the same query; facets start
 * as an empty list, while products stays null until the JSON supplies it.
 */
package com.raldeno.sdk.models.search;

import com.raldeno.sdk.models.Page;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Search implements Serializable {

    @Expose
    @SerializedName("facets")
    private List<Facet> mFacets = new ArrayList<>();

    @Expose
    @SerializedName("products")
    private Page<ProductSummary> mProducts;

    public List<Facet> getFacets() {
        return mFacets;
    }

    public Page<ProductSummary> getProducts() {
        return mProducts;
    }

}
