/*
 * Gson-exposed record of a recent search stored as plain values: gender, display text, query
 * string, timestamp, id and suggestion type, each with a getter and setter. Every field carries
 * @Expose, so all of them take part even when Gson is built to honour only exposed fields.
 */
package com.raldeno.farfetchshop.models;

import com.raldeno.sdk.models.search.SearchSuggestion;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FFRecentSearch {

    /**
     * Stored directly, whereas FFExploreRecentSearch derives its gender from the query filters.
     */
    @Expose
    @SerializedName("gender")
    private int gender;

    @Expose
    @SerializedName("displayValue")
    private String displayValue;

    /**
     * Kept as a string rather than the structured FFSearchQuery used by FFExploreRecentSearch.
     */
    @Expose
    @SerializedName("searchQuery")
    private String searchQuery;

    /**
     * Stored as given by the caller; nothing here sets it from a clock.
     */
    @Expose
    @SerializedName("timeStamp")
    private long timeStamp;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("type")
    private SearchSuggestion.Type type;


    public String getDisplayValue() {
        return displayValue;
    }

    public int getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public SearchSuggestion.Type getType() {
        return type;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(SearchSuggestion.Type type) {
        this.type = type;
    }
}
