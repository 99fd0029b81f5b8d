/*
 * Gson-mapped holder for the facet types read from the "availableFilters" JSON key. The getter
 * returns that list as read, or null when the key is absent.
 */
package com.raldeno.farfetchshop.utils.models;

import com.raldeno.sdk.models.search.Facet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Represents available refine filters.
 */
public class AvailableRefineFilters {
    @SerializedName(value = "availableFilters")
    private List<Facet.Type> availableFilters;

    public List<Facet.Type> getAvailableFilters() {
        return availableFilters;
    }
}
