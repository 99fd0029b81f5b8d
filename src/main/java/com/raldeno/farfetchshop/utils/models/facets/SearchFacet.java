/*
 * Groups the values of one search filter type. It either copies depth, description, type and
 * dynamic description from a Facet, or sets only the type for a synthetic wrapper, and it holds a
 * mutable list of SearchFacetValues that callers fill through getSubFacetValues.
 */
package com.raldeno.farfetchshop.utils.models.facets;

import com.raldeno.sdk.models.search.Facet;

import java.util.ArrayList;
import java.util.List;

public class SearchFacet {

    private int deep;
    private String description;
    private Facet.Type type;
    private String dynamicDescription;
    private List<SearchFacetValues> subFacetValues;

    /**
     * Builds a wrapper with depth 0 and empty descriptions, as used for the category tree root; a
     * null type throws IllegalArgumentException.
     */
    SearchFacet(Facet.Type type) {

        this.subFacetValues = new ArrayList<>();

        if (type != null) {
            this.deep = 0;
            this.description = "";
            this.type = type;
            this.dynamicDescription = "";
        } else {
            throw new IllegalArgumentException("Facet.Type is null! Error!");
        }
    }

    SearchFacet(Facet facet) {

        this.subFacetValues = new ArrayList<>();

        if (facet != null) {
            this.deep = facet.getDeep();
            this.description = facet.getDescription();
            this.type = facet.getType();
            this.dynamicDescription = facet.getDynamicDescription();
        } else {
            throw new IllegalArgumentException("Facet is null! Error!");
        }
    }

    /**
     * Returns the live list, not a copy, so additions made by callers change this facet.
     */
    public List<SearchFacetValues> getSubFacetValues() {
        return subFacetValues;
    }

    @Override
    public String toString() {
        return "SearchFacet{" +
                "mDeep=" + deep +
                ", mDescription='" + description + '\'' +
                ", mType=" + type +
                ", mDynamicDescription='" + dynamicDescription + '\'' +
                ", mSubFacetValues=" + subFacetValues +
                '}';
    }
}
