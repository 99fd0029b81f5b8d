/*
 * Read-only Gson model that maps the JSON keys "type" and "value" to a facet type and an int; the
 * class has no setters, so Gson fills both fields.
 */
package com.raldeno.sdk.models.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchStopWord implements Serializable
{

    @SerializedName("type")
    @Expose
    private Facet.Type mType;

    @SerializedName("value")
    @Expose
    private int mValue;

    public Facet.Type getType()
    {
        return mType;
    }

    public int getValue()
    {
        return mValue;
    }
}
