/*
 * Holds one facet value copied from a FacetValue, together with its child values and the selected
 * and available flags. FFSearchFacets nests these values for categories and toggles their
 * availability.
 */
package com.raldeno.farfetchshop.models.facets;

import com.raldeno.sdk.models.search.FacetValue;

import java.util.ArrayList;
import java.util.List;

public class SearchFacetValues {
    private int deep;
    private int dependsOn;
    private String description;
    private int groupsOn;
    /**
     * This is the id of the parent value; FFSearchFacets nests this value under the value whose
     * value field equals it.
     */
    private int parentId;
    /**
     * Child values; FFSearchFacets fills these only when building the category tree, and for other
     * facet types the list stays empty.
     */
    private List<SearchFacetValues> subSearchFacets;
    private int value;
    private int valueUpperBound;

    /**
     * Both flags start false in each constructor. isAvailable is reset and set by
     * FFSearchFacets.updateExistingSearchFacets, while isSelected changes only through
     * setSelected.
     */
    protected boolean isSelected;
    protected boolean isAvailable;

    /**
     * Flat constructor with depth fixed at 0, as used for non-category facets. A null facetValue
     * throws IllegalArgumentException after the children list is created.
     */
    SearchFacetValues(FacetValue facetValue) {
        deep = 0;
        isSelected = false;
        isAvailable = false;
        subSearchFacets = new ArrayList<>();
        if (facetValue == null) {
            throw new IllegalArgumentException("Invalid Category Facet! Error!");
        }
        dependsOn = facetValue.getDependsOn();
        description = facetValue.getDescription();
        groupsOn = facetValue.getGroupsOn();
        parentId = facetValue.getParentId();
        value = facetValue.getValue();
        valueUpperBound = facetValue.getValueUpperBound();
    }

    public int getDeep() {
        return deep;
    }

    public int getDependsOn() {
        return dependsOn;
    }

    public String getDescription() {
        return description;
    }

    public int getGroupsOn() {
        return groupsOn;
    }

    public int getParentId() {
        return parentId;
    }

    public List<SearchFacetValues> getSubSearchFacets() {
        return subSearchFacets;
    }

    public int getValue() {
        return value;
    }

    public int getValueUpperBound() {
        return valueUpperBound;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Prints the children recursively, so a deep category tree gives a long nested string; depth
     * and the two flags are left out.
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
                ", mSubSearchFacets=" + subSearchFacets +
                '}';
    }

    /**
     * Category constructor: it copies the same fields as the flat one but keeps the depth of the
     * facet the value came from, which buildCategoryTree passes in.
     */
    SearchFacetValues(int deep, FacetValue facetValue) {
        subSearchFacets = new ArrayList<>();
        isSelected = false;
        isAvailable = false;
        if (facetValue == null) {
            throw new IllegalArgumentException("Invalid Category Facet! Error!");
        }
        this.deep = deep;
        dependsOn = facetValue.getDependsOn();
        description = facetValue.getDescription();
        groupsOn = facetValue.getGroupsOn();
        parentId = facetValue.getParentId();
        value = facetValue.getValue();
        valueUpperBound = facetValue.getValueUpperBound();
    }
}
