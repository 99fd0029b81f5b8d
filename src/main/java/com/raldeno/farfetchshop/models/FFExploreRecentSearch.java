/*
 * Serializable, Gson-exposed record of one recent search in the explore flow, storing the display
 * text, the full FFSearchQuery, a timestamp, an id and the suggestion type. Unlike FFRecentSearch,
 * which stores gender and query as plain fields, this class derives the gender on read from the
 * query's filter map.
 */
package com.raldeno.farfetchshop.models;

import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.SearchSuggestion;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FFExploreRecentSearch implements Serializable{

    @Expose
    @SerializedName("displayValue")
    private String displayValue;

    @Expose
    @SerializedName("searchQuery")
    private FFSearchQuery searchQuery;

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

    /**
     * Reads the list stored under the gender filter key, takes its first entry as a string and
     * parses it as an int. For example, a gender list of ["1"] gives 1.
     */
    public int getGender(){
        // A null or empty filter map means no gender was recorded, and that is reported as -1.
        if(searchQuery.getAllQueryFilters()!=null && searchQuery.getAllQueryFilters().size()>0)
            return Integer.valueOf((String) ((List) searchQuery.getAllQueryFilters().get(FilterConstants.Keys.GENDER.toString())).get(0));

        return -1;
    }

    public int getId() {
        return id;
    }

    public FFSearchQuery getSearchQuery() {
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
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSearchQuery(FFSearchQuery searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(SearchSuggestion.Type type) {
        this.type = type;
    }
}
