/*
 * Holds one selectable value of a Facet: an int value with its description, plus the int fields
 * parentId, valueUpperBound, dependsOn and groupsOn, and a count filled only from JSON. equals and
 * hashCode leave out mCount, so values that differ only in count are equal and hash alike.
 * toString returns the description, which can be null.
 */
package com.raldeno.sdk.models.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FacetValue implements Serializable {
    @Expose
    @SerializedName("value")
    private int mValue;

    @Expose
    @SerializedName("description")
    private String mDescription;

    @Expose
    @SerializedName("parentId")
    private int mParentId;

    @Expose
    @SerializedName("valueUpperBound")
    private int mValueUpperBound;

    @Expose
    @SerializedName("dependsOn")
    private int mDependsOn;

    @Expose
    @SerializedName("groupsOn")
    private int mGroupsOn;

    /**
     * Has no setter, and the constructor does not take it, so only deserialization sets it;
     * otherwise it stays 0.
     */
    @Expose
    @SerializedName("count")
    private int mCount;

    /**
     * Sets every field except mCount; there is no no-arg constructor.
     */
    public FacetValue(int value, String description, int parentId, int valueUpperBound,
                      int dependsOn, int groupsOn) {
        this.mValue = value;
        this.mDescription = description;
        this.mParentId = parentId;
        this.mValueUpperBound = valueUpperBound;
        this.mDependsOn = dependsOn;
        this.mGroupsOn = groupsOn;
    }

    public int getCount() {
        return mCount;
    }

    public int getDependsOn() {
        return mDependsOn;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getGroupsOn() {
        return mGroupsOn;
    }

    public int getParentId() {
        return mParentId;
    }

    public int getValue() {
        return mValue;
    }

    public int getValueUpperBound() {
        return mValueUpperBound;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        FacetValue that = (FacetValue) object;

        if (mValue != that.mValue) return false;
        if (mParentId != that.mParentId) return false;
        if (mValueUpperBound != that.mValueUpperBound) return false;
        if (mDependsOn != that.mDependsOn) return false;
        if (mGroupsOn != that.mGroupsOn) return false;
        return mDescription != null ? mDescription.equals(that.mDescription) : that.mDescription == null;
    }

    @Override
    public int hashCode() {
        // Folds the same six fields that equals compares. For example, value 5 with a null
        // description and the rest 0 steps 5, 155, 4805, 148955, 4617605, 143145755.
        int result = mValue;
        result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
        result = 31 * result + mParentId;
        result = 31 * result + mValueUpperBound;
        result = 31 * result + mDependsOn;
        result = 31 * result + mGroupsOn;
        return result;
    }

    public void setDependsOn(int dependsOn) {
        this.mDependsOn = dependsOn;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setGroupsOn(int groupsOn) {
        this.mGroupsOn = groupsOn;
    }

    public void setParentId(int parentId) {
        this.mParentId = parentId;
    }

    public void setValue(int value) {
        this.mValue = value;
    }

    public void setValueUpperBound(int valueUpperBound) {
        this.mValueUpperBound = valueUpperBound;
    }

    /**
     * Returns mDescription as it is, so display code gets null when no description was set.
     */
    @Override
    public String toString() {
        return mDescription;
    }
}
