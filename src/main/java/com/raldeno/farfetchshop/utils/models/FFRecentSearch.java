/*
 * Stored record of a past search: an id, the suggestion type, the query sent, the text shown, a
 * gender id and a timestamp. Every field carries @Expose, so a Gson built to exclude fields
 * without that annotation still writes and reads them under the JSON names given. Plain setters
 * fill each field before saving, and nothing is validated here.
 */
package com.raldeno.farfetchshop.utils.models;

import com.raldeno.sdk.models.search.SearchSuggestion;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FFRecentSearch {
    @Expose
    @SerializedName(value = "id")
    private int recentId;

    @Expose
    @SerializedName(value = "type")
    private SearchSuggestion.Type type;

    @Expose
    @SerializedName(value = "searchQuery")
    private String searchQuery;

    @Expose
    @SerializedName(value = "displayValue")
    private String displayValue;

    @Expose
    @SerializedName(value = "gender")
    private int gender;

    /**
     * Long value whose unit is whatever the caller passes to setTimestamp; nothing here converts
     * it.
     */
    @Expose
    @SerializedName(value = "timeStamp")
    private long timestamp;

    public int getRecentId() {
        return recentId;
    }

    public void setRecentId(int recentId) {
        this.recentId = recentId;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public SearchSuggestion.Type getType() {
        return type;
    }

    public void setType(SearchSuggestion.Type type) {
        this.type = type;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Stores the caller's integer unchanged; no range is checked.
     */
    public void setGender(int genderId) {
        this.gender = genderId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }
}
