/*
 * Gson-mapped popular search term read from the searchTerm key. toString returns the bare term, or
 * null when the key is absent.
 */
package com.raldeno.farfetchshop.utils.models;

import com.google.gson.annotations.SerializedName;

public class FFPopularSearch {

    @SerializedName("searchTerm")
    private String term;

    @Override
    public String toString() {
        return term;
    }

    public String getTerm() {
        return term;
    }
}
