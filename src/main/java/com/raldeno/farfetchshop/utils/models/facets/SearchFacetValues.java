/*
 * One selectable value of a search filter, copied from a FacetValue, that can also act as a tree
 * node. subValues holds its children, and parentId is matched against other nodes' value fields
 * when the category tree is built. selected is cleared and set by the facet selection logic, while
 * expanded starts false.
 */
package com.raldeno.farfetchshop.utils.models.facets;

import com.raldeno.sdk.models.search.FacetValue;

import java.util.ArrayList;
import java.util.List;

public class SearchFacetValues {

    private int deep;
    private int value;
    private String description;
    private int parentId;
    private int valueUpperBound;
    private int dependsOn;
    private int groupsOn;
    private List<SearchFacetValues> subValues;

    protected boolean expanded;
    protected boolean selected;

    /**
     * Category constructor: deep is zeroed along with the flags and child list, then set from the
     * argument only after the null check; a null FacetValue throws IllegalArgumentException.
     */
    SearchFacetValues(int deep, FacetValue facetValue) {

        this.deep = 0;
        this.expanded = false;
        this.selected = false;
        this.subValues = new ArrayList<>();

        if (facetValue != null) {
            this.deep = deep;
            this.dependsOn = facetValue.getDependsOn();
            this.description = facetValue.getDescription();
            this.groupsOn = facetValue.getGroupsOn();
            this.parentId = facetValue.getParentId();
            this.value = facetValue.getValue();
            this.valueUpperBound = facetValue.getValueUpperBound();
        } else {
            throw new IllegalArgumentException("Invalid Category Facet! Error!");
        }
    }

    /**
     * Same copy as above except that deep stays 0; used for flat, non-category facets.
     */
    SearchFacetValues(FacetValue facetValue) {

        this.deep = 0;
        this.expanded = false;
        this.selected = false;
        this.subValues = new ArrayList<>();

        if (facetValue != null) {
            this.dependsOn = facetValue.getDependsOn();
            this.description = facetValue.getDescription();
            this.groupsOn = facetValue.getGroupsOn();
            this.parentId = facetValue.getParentId();
            this.value = facetValue.getValue();
            this.valueUpperBound = facetValue.getValueUpperBound();
        } else {
            throw new IllegalArgumentException("Invalid Category Facet! Error!");
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getValue() {
        return this.value;
    }

    public int getParentId() {
        return this.parentId;
    }

    /**
     * Live child list; tree building appends to it directly.
     */
    public List<SearchFacetValues> getSubValues() {
        return this.subValues;
    }

    /**
     * Recurses through subValues, so printing a node prints its whole subtree; deep, expanded and
     * selected are not shown.
     */
    @Override
    public String toString() {
        return "SearchFacetValues{" +
                " mValue=" + value +
                ", mDescription='" + description + '\'' +
                ", mParentId=" + parentId +
                ", mValueUpperBound=" + valueUpperBound +
                ", mDependsOn=" + dependsOn +
                ", mGroupsOn=" + groupsOn +
                ", mSubSearchFacets=" + subValues +
                '}';
    }
}
