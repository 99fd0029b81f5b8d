/*
 * Root Gson model for the homepage endpoints: a gender id, a list of sets, and a single Category
 * read from the "Categories" key.
 */
package com.raldeno.cms.models.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomePage implements Serializable {

    /**
     * Stays -1 when the JSON omits GenderId, because Gson builds the object through its
     * constructor and the initialiser runs.
     */
    @SerializedName("GenderId")
    private int mGenderId = -1;

    @SerializedName("Sets")
    private List<Set> mSets;

    @SerializedName("Categories")
    private Category category;

    public Category getCategory() {
        return category;
    }

    public int getGenderId() {
        return mGenderId;
    }

    public List<Set> getSets() {
        return mSets;
    }
}
