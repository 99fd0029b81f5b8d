/*
 * Gson model of one menu group; its "MenuItems" array becomes the list returned by getItems.
 */
package com.raldeno.cms.models.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MenuGroup implements Serializable {

    @SerializedName("MenuItems")
    private List<MenuItem> mItems;

    public List<MenuItem> getItems() {
        return mItems;
    }

}
