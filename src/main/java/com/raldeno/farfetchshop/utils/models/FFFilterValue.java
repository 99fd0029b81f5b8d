/*
 * One selectable filter value: a numeric value and its text form, a description, parent and
 * upper-bound data, and UI flags. Every constructor first sets the same defaults (unchecked, not
 * expanded, sort order -1, parent, upper bound and groups-on 0), then fills what its source
 * provides: an int, an SDK FacetValue, or a text with an optional description. Equality compares
 * value, upper bound and parent id. FFFilter and FFSearchQuery use it to skip duplicates and to
 * locate stored values.
 */
package com.raldeno.farfetchshop.utils.models;

import com.raldeno.sdk.models.search.FacetValue;

import java.io.Serializable;

public class FFFilterValue implements Serializable {
	/**
	 * Numeric form of the value. It is -1 when built from text that does not parse as an integer.
	 */
	private int value;
	private int parentId;
	private String description;
	private int sortOrder;
	private int position;
	private String key;
	private boolean checked, expanded, exclusive;
	private int upperBound;
	private int groupsOn;
	/**
	 * Text form that FFSearchQuery.getFilterMap sends. The int and FacetValue constructors set it
	 * to the decimal of value, and the text constructors keep the given text verbatim.
	 */
	private String valueText;

	private boolean active = false;
	private boolean available;
	private String dynamicDescription;
	private int deep;

    public FFFilterValue(int value) {
        checked = false;
        // Sort order stays at -1 until setSortOrder is called.
        sortOrder = -1;
        expanded = false;
        parentId = 0;
        upperBound = 0;
        groupsOn = 0;
        valueText = null;
        this.value = value;
        // Derives the text from the int so the value always has a string form; for example, 42
        // gives "42".
        this.valueText = String.valueOf(this.value);
    }

    public FFFilterValue(FacetValue facetValue) {
        this.checked = false;
        this.sortOrder = -1;
        this.expanded = false;
        this.parentId = 0;
        this.upperBound = 0;
        this.groupsOn = 0;
        this.valueText = null;
        // Copies only value, description, parent id, upper bound and groups-on from the facet. The
        // flags keep their defaults.
        this.value = facetValue.getValue();
        this.description = facetValue.getDescription();
        this.parentId = facetValue.getParentId();
        this.upperBound = facetValue.getValueUpperBound();
        this.valueText = String.valueOf(this.value);
        this.groupsOn = facetValue.getGroupsOn();
    }

    public FFFilterValue(String valueText) {
        this.checked = false;
        this.sortOrder = -1;
        this.expanded = false;
        this.parentId = 0;
        this.upperBound = 0;
        this.groupsOn = 0;
        this.valueText = null;
        // Non-numeric text such as "abc" leaves value at -1 while valueText keeps "abc". A null
        // text also takes the catch path, because Integer.valueOf(null) throws
        // NumberFormatException.
        try {
            this.value = Integer.valueOf(valueText);
        } catch (NumberFormatException ex) {
            this.value = -1;
        }
        this.valueText = valueText;
    }

    /**
     * Parses the text the same way as the single-text constructor and also stores a display
     * description for labelled filters.
     */
    public FFFilterValue(String description, String valueText) {
        this.checked = false;
        this.sortOrder = -1;
        this.expanded = false;
        this.parentId = 0;
        this.upperBound = 0;
        this.groupsOn = 0;
        this.valueText = null;
        this.description = description;

        try {
            this.value = Integer.valueOf(valueText);
        } catch (NumberFormatException ex) {
            this.value = -1;
        }
        this.valueText = valueText;
    }

    @Override
    public boolean equals(Object obj) {
        // Ignores description, text and flags. For example, new FFFilterValue(5) matches any other
        // value 5 whose parent and upper bound are both 0, whatever its description.
        return ((FFFilterValue) obj).getValue() == value && ((FFFilterValue) obj).getUpperBound() == upperBound && ((FFFilterValue) obj).getParentId() == parentId;
    }

    public boolean isChecked() {
        return checked;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    /**
     * Alias of setChecked; both write the same checked flag.
     */
    public void setSelected(boolean selected) {
        setChecked(selected);
    }

    /** The id the search sends: the value text, else the numeric value. */
    public String getId() {
        // The fallback applies only when a text constructor received null or setValueText(null)
        // was called. Null text parsed earlier left value at -1, so this returns "-1".
        return valueText != null ? valueText : String.valueOf(value);
    }

    public boolean isExpanded() {
        return expanded;
    }
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
    public boolean isActive() {
        return active;
    }
    public void setActive(boolean active) {
        this.active = active;
    }
    public int getValue() {
        return value;
    }
    public int getParentId() {
        return parentId;
    }
    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
    public int getSortOrder() {
        return sortOrder;
    }
    public boolean isExclusive() {
        return exclusive;
    }
    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }
    public int getPosition() {
        return position;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public void setUpperBound(int upperBound) {
        this.upperBound = upperBound;
    }
    public int getUpperBound() {
        return upperBound;
    }
    public void setValueText(String valueText) {
        this.valueText = valueText;
    }
    public String getValueText() {
        return this.valueText;
    }
    public boolean isAvailable() {
        return available;
    }
    public void setAvailable(boolean available) {
        this.available = available;
    }
    public void setDynamicDescription(String dynamicDescription) {
        this.dynamicDescription = dynamicDescription;
    }
    public void setDeep(int deep) {
        this.deep = deep;
    }
}
