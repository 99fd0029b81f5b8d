/*
 * Gson model of a popular search term with an id that stays -1 when the JSON omits it. toString
 * returns the bare term, or null if it is absent.
 */
package com.raldeno.farfetchshop.models;

import com.google.gson.annotations.SerializedName;

public class FFPopularSearch {

    @SerializedName("searchTerm")
    private String searchTerm;

    @SerializedName("id")
    private int id = -1;

    public int getId() {
        return id;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    @Override
    public String toString() {
        return searchTerm;
    }
}
