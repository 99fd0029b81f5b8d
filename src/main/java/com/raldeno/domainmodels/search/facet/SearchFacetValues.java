/*
 * Tree node for a search facet value, copied from a FacetValue. The id fields are fixed at
 * construction, while the description, the selection and availability flags and the child list can
 * change. Children are added through the list returned by getSubSearchFacets. deep records the
 * node's level and is left at 0 by the one-argument constructor.
 */
package com.raldeno.domainmodels.search.facet;

import com.raldeno.domainmodels.search.facet.facetValue.FacetValue;

import java.util.ArrayList;
import java.util.List;

public class SearchFacetValues {

    /**
     * Both flags start false until a caller sets them.
     */
    protected boolean isSelected = false;
    protected boolean isAvailable = false;
    public String description;
    public int deep = 0;

    public final int value;
    public final int parentId;
    public final int dependsOn;
    public final int groupsOn;
    public final int valueUpperBound;

    /**
     * Never replaced. getSubSearchFacets returns this same list rather than a copy, so changes
     * made through it alter this node.
     */
    public final ArrayList<SearchFacetValues> mSubSearchFacets = new ArrayList<>();

    public SearchFacetValues(FacetValue facetValue) {
        // A null source is rejected at once with IllegalArgumentException, instead of failing with
        // a NullPointerException on the first getter.
        if (null == facetValue) {
            throw new IllegalArgumentException("Invalid Category Facet! Error!");
        }
        this.dependsOn = facetValue.getDependsOn();
        this.description = facetValue.getDescription();
        this.groupsOn = facetValue.getGroupsOn();
        this.parentId = facetValue.getParentId();
        this.value = facetValue.getValue();
        this.valueUpperBound = facetValue.getValueUpperBound();
    }

    /**
     * Performs the same field copy as the one-argument constructor, and also stores the given
     * level in deep.
     */
    public SearchFacetValues(int level, FacetValue facetValue) {
        if (null == facetValue) {
            throw new IllegalArgumentException("Invalid Category Facet! Error!");
        }
        this.deep = level;
        this.dependsOn = facetValue.getDependsOn();
        this.description = facetValue.getDescription();
        this.groupsOn = facetValue.getGroupsOn();
        this.parentId = facetValue.getParentId();
        this.value = facetValue.getValue();
        this.valueUpperBound = facetValue.getValueUpperBound();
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
        return mSubSearchFacets;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // Includes the child list, whose toString calls this method on each child, so the output
        // covers the whole subtree. deep, isSelected and isAvailable are left out.
        return "SearchFacetValues{" +
                " mValue=" + value +
                ", mDescription='" + description + '\'' +
                ", mParentId=" + parentId +
                ", mValueUpperBound=" + valueUpperBound +
                ", mDependsOn=" + dependsOn +
                ", mGroupsOn=" + groupsOn +
                ", mSubSearchFacets=" + mSubSearchFacets +
                '}';
    }

}
