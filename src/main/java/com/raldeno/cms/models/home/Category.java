/*
 * Gson model holding the "Views" array of home page entries as View objects.
 */
package com.raldeno.cms.models.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {

    @SerializedName("Views")
    private List<View> mViews;

    public List<View> getViews() {
        return mViews;
    }
}
