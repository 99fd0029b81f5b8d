/*
 * A named continent holding the Country records within it, read from JSON.
 */
package com.raldeno.sdk.models.geographic;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Continent implements Serializable {

    /**
     * Starts empty, so a continent with no "countries" key yields an empty list. getCountries
     * returns this same list, not a copy.
     */
    @Expose
    @SerializedName("countries")
    private List<Country> mCountries = new ArrayList<>();
    @JSONRequired
    @Expose
    @SerializedName("name")
    private String mName;

    public List<Country> getCountries() {
        return mCountries;
    }

    public String getName() {
        return mName;
    }

}
