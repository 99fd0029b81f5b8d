/*
 * Serializable Gson model with the same name and toggle keys as Feature and Catastrophic;
 * isToggleEnabled reports false when the toggle key is absent.
 */
package com.raldeno.cms.models.toggles;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Stores all relevant information about the frameworks
 */

public class Framework implements Serializable {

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
