/*
 * Gson model wrapping the "MenuGroups" array; getItems returns the MenuGroup objects, each of
 * which holds MenuItem entries.
 */
package com.raldeno.cms.models.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Content implements Serializable {

    @SerializedName("MenuGroups")
    private List<MenuGroup> mItems;

    public List<MenuGroup> getItems() {
        return mItems;
    }

}
