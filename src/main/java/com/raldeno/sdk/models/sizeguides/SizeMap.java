/*
 * One entry in a size scale: a description and its int position, read from "description" and
 * "position" with no setters.
 */
package com.raldeno.sdk.models.sizeguides;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SizeMap implements Serializable
{

    @SerializedName("description")
    private String mDescription;

    @SerializedName("position")
    private int mPosition;

    public String getDescription()
    {
        return mDescription;
    }

    public int getPosition()
    {
        return mPosition;
    }
}
