/*
 * Serializable Gson model holding a name string and a toggle boolean, filled from the name and
 * toggle JSON keys.
 */
package com.raldeno.cms.models.toggles;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Feature implements Serializable {

    @SerializedName("name")
    private String mName;

    @SerializedName("toggle")
    private boolean mToggle;

    public String getName() {
        return mName;
    }

    public boolean isToggleEnabled() {
        return mToggle;
    }
}
