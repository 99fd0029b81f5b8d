/*
 * One selectable value of a search facet. It carries an integer value, an optional upper bound and
 * parent id, a display name and the string used in queries, plus UI state flags such as selected,
 * available, last and view-all. Instances come from an int, a query string, a name with a query
 * string, or an SDK FacetValue, and static helpers convert between id or string lists and these
 * objects. Equality uses only value, upper bound and parent id, which FFFilter relies on to skip
 * duplicates.
 */
package com.raldeno.farfetchshop.models;

import android.support.annotation.NonNull;

import com.raldeno.sdk.models.search.FacetValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FFFilterValue implements Serializable {

    private int value;

    private String name;

    private String queryValue;

    private boolean isSelected = false;

    private boolean isAvailable = false;

    private boolean isLast;

    private int deep;

    private String parentDescription;

    /**
     * -1 means no icon has been set.
     */
    private int filterIconId = -1;

    private boolean isViewAll = false;

    /**
     * 0 is the default parent id, and it takes part in equality.
     */
    private int parentId = 0;

    /**
     * Stays 0 unless it is copied from a FacetValue or set. FFFilter's discount text reads 0 here
     * as part of its full-price and up-to cases.
     */
    private int valueUpperBound = 0;

    private int groupsOn = 0;

    public FFFilterValue(int value) {
        this.value = value;
        this.queryValue = String.valueOf(value);
    }

    /**
     * Non-numeric text keeps its original queryValue but gets value -1. For example, "42" gives
     * value 42, and "abc" gives -1 with queryValue "abc".
     */
    public FFFilterValue(String queryValue) {
        try {
            this.value = Integer.valueOf(queryValue);
        } catch (NumberFormatException e) {
            this.value = -1;
        }
        this.queryValue = queryValue;
    }

    /**
     * Same parsing rule as the single-string constructor, with the description also stored as the
     * name.
     */
    public FFFilterValue(String description, String queryValue) {
        this.name = description;
        try {
            this.value = Integer.valueOf(queryValue);
        } catch (NumberFormatException e) {
            this.value = -1;
        }
        this.queryValue = queryValue;
    }

    /**
     * queryValue is derived from the numeric value, so value 7 gives "7".
     */
    public FFFilterValue(FacetValue facetValue) {
        this.value = facetValue.getValue();
        this.name = facetValue.getDescription();
        this.parentId = facetValue.getParentId();
        this.valueUpperBound = facetValue.getValueUpperBound();
        this.queryValue = String.valueOf(value);
        this.groupsOn = facetValue.getGroupsOn();
    }

    /**
     * Each id becomes a value whose queryValue is its decimal text; ids are unboxed, so entries
     * must be non-null.
     */
    public static List<FFFilterValue> fromList(@NonNull List<Integer> ids) {
        List<FFFilterValue> filterValues = new ArrayList<>();
        for (int id : ids) {
            filterValues.add(new FFFilterValue(id));
        }
        return filterValues;
    }

    /**
     * Each query value becomes a value of its own, numeric when the text is a number.
     */
    public static List<FFFilterValue> fromListOfValues(@NonNull List<String> queryValues) {
        List<FFFilterValue> filterValues = new ArrayList<>();
        for (String queryValue : queryValues) {
            filterValues.add(new FFFilterValue(queryValue));
        }
        return filterValues;
    }

    /**
     * Emits the numeric value, not queryValue, so a value built from "abc" comes back as "-1".
     */
    public static List<String> fromValues(@NonNull List<FFFilterValue> filterValues) {
        List<String> strings = new ArrayList<>(filterValues.size());
        for (FFFilterValue filterValue : filterValues) {
            strings.add(String.valueOf(filterValue.value));
        }
        return strings;
    }

    @Override
    public boolean equals(Object item) {
        // Compares value, upper bound and parent id. Name, queryValue and the UI flags are
        // ignored, so a renamed copy still equals the original.
        FFFilterValue filterValue = (FFFilterValue) item;
        return filterValue.getValue() == value
                && filterValue.getValueUpperBound() == valueUpperBound
                && filterValue.getParentId() == parentId;
    }

    public int getDeep() {
        return this.deep;
    }

    public int getFilterIconId() {
        return this.filterIconId;
    }

    public int getGroupsOn() {
        return this.groupsOn;
    }

    public String getName() {
        return name;
    }

    public String getParentDescription() {
        return this.parentDescription;
    }

    public int getParentId() {
        return this.parentId;
    }

    public String getQueryValue() {
        return queryValue;
    }

    public int getValue() {
        return value;
    }

    public int getValueUpperBound() {
        return this.valueUpperBound;
    }

    public boolean isAvailable() {
        return this.isAvailable;
    }

    public boolean isLast() {
        return this.isLast;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public boolean isViewAll() {
        return this.isViewAll;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }

    public void setFilterIconId(int filterIconId) {
        this.filterIconId = filterIconId;
    }

    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setIsViewAll(boolean isViewAll) {
        this.isViewAll = isViewAll;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentDescription(String parentDescription) {
        this.parentDescription = parentDescription;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setQueryValue(String queryValue) {
        this.queryValue = queryValue;
    }

    public void setValueUpperBound(int valueUpperBound) {
        this.valueUpperBound = valueUpperBound;
    }
}
