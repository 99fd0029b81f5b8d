/*
 * Root Gson model for the menu endpoints, holding the top-level "Sections" array. Each Section may
 * nest further sections.
 */
package com.raldeno.cms.models.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Menu implements Serializable {

    @SerializedName("Sections")
    private List<Section> mSections;

    public List<Section> getSections() {
        return mSections;
    }

}
