/*
 * Gson-mapped holder for the list of facet types read from the "availableFilters" JSON key; it has
 * no setter, so the list only comes from deserialization.
 */
package com.raldeno.farfetchshop.models;

import com.raldeno.sdk.models.search.Facet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvailableRefineFilters {

    @SerializedName("availableFilters")
    private List<Facet.Type> availableFilters;

    public List<Facet.Type> getAvailableFilters() {
        return availableFilters;
    }
}
