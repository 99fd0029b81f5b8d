/*
 * Read-only page of subscription entries parsed from JSON: a total item count, a total page count,
 * a number field and the entries. With no setters, the values come only from deserialization, and
 * entries is null when absent.
 */
package com.raldeno.marketingapi.models.recommendations.subscriptions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Subscriptions implements Serializable {

    @Expose
    @SerializedName("totalItems")
    private int mTotalItems;
    @Expose
    @SerializedName("totalPages")
    private int mTotalPages;
    @Expose
    @SerializedName("number")
    private int mNumber;
    @Expose
    @SerializedName("entries")
    private List<EntryItem> mEntries;

    public List<EntryItem> getEntries() {
        return mEntries;
    }

    public int getNumber() {
        return mNumber;
    }

    public int getTotalItems() {
        return mTotalItems;
    }

    public int getTotalPages() {
        return mTotalPages;
    }
}
