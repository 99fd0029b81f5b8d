/*
 * Read-only label on a search result, with id, priority and name from JSON; it has no setters, so
 * its fields change only through deserialization and otherwise stay 0 or null.
 */
package com.raldeno.sdk.models.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Label implements Serializable {
    @Expose
    @SerializedName("id")
    private int mLabelId;

    @Expose
    @SerializedName("priority")
    private int mLabelPriority;

    @Expose
    @SerializedName("name")
    private String mLabelName;

    public int getLabelId() {
        return mLabelId;
    }

    public String getLabelName() {
        return mLabelName;
    }

    public int getLabelPriority() {
        return mLabelPriority;
    }
}
