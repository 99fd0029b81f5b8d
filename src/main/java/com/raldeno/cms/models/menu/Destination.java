/*
 * Gson model of a navigation target: a type parsed from "Set", "Designer" or "Category", paired
 * with a free-form string value.
 */
package com.raldeno.cms.models.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Destination implements Serializable {

    public enum Type {
        @SerializedName("Set")
        SET,
        @SerializedName("Designer")
        DESIGNER,
        @SerializedName("Category")
        CATEGORY
    }

    /**
     * An unrecognised Type string gives null rather than an error.
     */
    @SerializedName("Type")
    private Type mType;

    @SerializedName("Value")
    private String mValue;

    public Type getType() {
        return mType;
    }

    public String getValue() {
        return mValue;
    }

}
