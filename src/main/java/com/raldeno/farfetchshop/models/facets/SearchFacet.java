/*
 * Holds a facet's display metadata and the mutable list of its values, which FFSearchFacets fills
 * and later updates in place.
 */
package com.raldeno.farfetchshop.models.facets;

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
     * Copies depth, description, type and dynamic description from the source facet. The values
     * list starts empty for the caller to fill, and a null facet throws IllegalArgumentException.
     */
    SearchFacet(Facet facet) {
        subFacetValues = new ArrayList<>();
        if (facet == null) {
            throw new IllegalArgumentException("Facet is null! Error!");
        }
        deep = facet.getDeep();
        description = facet.getDescription();
        type = facet.getType();
        dynamicDescription = facet.getDynamicDescription();
    }

    public int getDeep() {
        return deep;
    }

    public String getDescription() {
        return description;
    }

    public String getDynamicDescription() {
        return dynamicDescription;
    }

    /**
     * Returns the live list, not a copy; FFSearchFacets appends values to it, and nested category
     * values hang off these entries.
     */
    public List<SearchFacetValues> getSubFacetValues() {
        return subFacetValues;
    }

    public Facet.Type getType() {
        return type;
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

    /**
     * Builds a facet with no source, as used for the merged category tree. It has depth 0, empty
     * strings for both descriptions and only the given type, which must not be null.
     */
    SearchFacet(Facet.Type type) {
        subFacetValues = new ArrayList<>();
        if (type == null) {
            throw new IllegalArgumentException("Facet.Type is null! Error!");
        }
        deep = 0;
        description = "";
        this.type = type;
        dynamicDescription = "";
    }
}
